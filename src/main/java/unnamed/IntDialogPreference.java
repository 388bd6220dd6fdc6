/*
 * Int-valued dialog preference with two values: selectedValue, which is edited and kept across
 * recreation, and savedValue, the last committed value. commitValue persists the selection.
 * onDismiss then resets the selection to savedValue, which after a positive close already matches
 * it, so only an unconfirmed edit is undone.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;

public abstract class IntDialogPreference extends StatefulDialogPreference {

	protected int	selectedValue;
	protected int	savedValue;
	/**
	 * Used when nothing is persisted, and also registered as the preference default.
	 */
	protected int	defaultValue	= 5;

	public IntDialogPreference(Context context, String key) {
		super(context, key);

		this.setDefaultValue(this.defaultValue);
	}

	@Override
	protected final Parcelable encodeState(final Parcelable superState) {
		final IntSavedState state = new IntSavedState(superState);
		state.intValue = this.selectedValue;
		return state;
	}

	@Override
	protected final Parcelable decodeState(final Parcelable state) {
		final IntSavedState savedState = (IntSavedState) state;
		this.setSelectedValue(savedState.intValue);
		return savedState.getSuperState();
	}

	public void setSelectedValue(final int selectedValue) {
		// Listeners and dependents are notified only when the value actually changes.
		if (this.selectedValue != selectedValue) {
			this.selectedValue = selectedValue;
			this.notifyDependencyChange(this.shouldDisableDependents());
			this.notifyChanged();
		}
	}

	@Override
	protected final boolean isOwnState(final Parcelable state) {
		return (state instanceof IntSavedState);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {

		if (restorePersistedValue) {
			this.savedValue = this.getPersistedInt(this.defaultValue);
		} else {
			this.savedValue = (Integer) defaultValue;
		}

		this.setSelectedValue(this.savedValue);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// Annulation du clic sur la valeur du
		// picker
		super.onDismiss(dialog);

		this.setSelectedValue(this.savedValue);
	}

	@Override
	public void commitValue() {

		this.savedValue = this.selectedValue;

		this.persistInt(this.savedValue);
	}
}
