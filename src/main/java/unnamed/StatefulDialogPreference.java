/*
 * Base for dialog preferences that keep a value being edited across recreation and commit it only
 * on confirmation. Subclasses supply the content view, the saved-state wrapper and commitValue.
 * This class wraps the content in a vertical layout at least 300 dp wide, installs it in the
 * dialog, and calls commitValue when the dialog closes with the positive button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorlavia.android.util.Style;

public abstract class StatefulDialogPreference extends DialogPreference {

	protected abstract Parcelable encodeState(final Parcelable superState);

	protected abstract Parcelable decodeState(final Parcelable state);

	protected abstract boolean isOwnState(final Parcelable state);

	protected abstract View createContentView();

	public abstract void commitValue();

	protected ViewGroup buildDialogView() {

		final LinearLayout dialogView = Style.createLinearLayout(this.getContext());
		dialogView.setOrientation(LinearLayout.VERTICAL);
		dialogView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialogView.setMinimumWidth(BitmapUtils.dpToPx(this.getContext(),300));

		dialogView.addView(this.createContentView());

		return dialogView;
	}

	public StatefulDialogPreference(final Context context, String key) {
		super(context, null);

		setKey(key);

	}

	@Override
	protected abstract void onSetInitialValue(boolean restorePersistedValue, Object defaultValue);

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

		super.onPrepareDialogBuilder(builder);

		builder.setView(this.buildDialogView());
	}

	@Override
	protected void onBindView(View view) {

		super.onBindView(view);

		Style.stylePreference(view);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {

		// Only state written by encodeState is unwrapped; any other state goes to the base class
		// unchanged.
		if (state != null && this.isOwnState(state)) {
			state = this.decodeState(state);
		}

		super.onRestoreInstanceState(state);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Wraps the base state so the subclass can store its selected value alongside it.
		return this.encodeState(super.onSaveInstanceState());
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {

		// Ici value est le state propre a cette
		// classe / retourn valid par bouton ok
		if (positiveResult) {

			this.commitValue();
		}
	}

}
