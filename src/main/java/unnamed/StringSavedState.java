/*
 * Parcelable saved state for a preference that holds one string. writeToParcel writes the parent
 * state first and the string after it. The Parcel constructor reads them back in that order, so
 * the two must stay in step; a null string round-trips as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

public final class StringSavedState extends Preference.BaseSavedState {
	public static final Parcelable.Creator<StringSavedState> CREATOR = new Creator<StringSavedState>() {
		public StringSavedState[] newArray(int x) {
			return new StringSavedState[x];
		};

		public StringSavedState createFromParcel(Parcel p) {
			return new StringSavedState(p);
		};
	};

    String stringValue;

	public StringSavedState(Parcel source) {
		super(source);
		stringValue = source.readString();
	}

	public StringSavedState(Parcelable superState) {
        super(superState);
    }

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(stringValue);
	}
}
