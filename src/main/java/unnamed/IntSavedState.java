/*
 * Parcelable saved state for a preference that holds one int. writeToParcel writes the parent
 * state first and the int after it. The Parcel constructor reads them back in that order, so the
 * two must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

public final class IntSavedState extends Preference.BaseSavedState {
	public static final Parcelable.Creator<IntSavedState> CREATOR = new Creator<IntSavedState>() {
		public IntSavedState[] newArray(int x) {
			return new IntSavedState[x];
		};

		public IntSavedState createFromParcel(Parcel p) {
			return new IntSavedState(p);
		};
	};

    int intValue;

	public IntSavedState(Parcel source) {
		super(source);
		intValue = source.readInt();
	}

	public IntSavedState(Parcelable superState) {
        super(superState);
    }

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(intValue);
	}
}
