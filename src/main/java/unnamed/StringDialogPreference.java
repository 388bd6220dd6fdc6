/*
 * String version of the int dialog preference: selectedValue is the value being edited and kept
 * across recreation, and savedValue is the last committed one. commitValue persists the selection,
 * and onDismiss undoes a selection that was never committed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;

public abstract class StringDialogPreference extends StatefulDialogPreference {

	protected String	selectedValue;
	protected String	savedValue;
	protected String	defaultValue;

	public StringDialogPreference(Context context, String key, String defaultValue) {
		super(context, key);

		this.defaultValue = defaultValue;

		this.setDefaultValue(this.defaultValue);
	}

	@Override
	protected final Parcelable encodeState(final Parcelable superState) {
		final StringSavedState state = new StringSavedState(superState);
		state.stringValue = this.selectedValue;
		return state;
	}

	@Override
	protected final Parcelable decodeState(final Parcelable state) {
		final StringSavedState savedState = (StringSavedState) state;
		this.setSelectedValue(savedState.stringValue);
		return savedState.getSuperState();
	}

	public final void setSelectedValue(final String selectedValue) {

		// Compares references, not contents, so an equal string in a different object still counts
		// as a change and notifies listeners.
		if (this.selectedValue != selectedValue) {

			this.selectedValue = selectedValue;
			this.notifyDependencyChange(this.shouldDisableDependents());
			this.notifyChanged();
		}
	}

	@Override
	protected final boolean isOwnState(final Parcelable state) {
		return (state instanceof StringSavedState);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {

		if (restorePersistedValue) {
			// Without a persisted value, the default given to the constructor is used.
			this.savedValue = this.getPersistedString(this.defaultValue);
		} else {
			this.savedValue = (String) defaultValue;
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
	public final void commitValue() {

		this.savedValue = this.selectedValue;

		this.persistString(this.savedValue);
	}
}
