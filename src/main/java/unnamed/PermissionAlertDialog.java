/*
 * Adds two constructors to AlertDialog.Builder that preset either a title with a theme or a
 * message with the default theme. showDialog builds and shows the dialog in one call and returns
 * it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Dialog builder for the permission rationale (a title in a dialog theme) and for confirmations (a
 * message).
 */
public class PermissionAlertDialog extends AlertDialog.Builder {

	public PermissionAlertDialog(Context context, String title, int themeResId) {
		super(context, themeResId);
		setTitle(title);
	}

	public PermissionAlertDialog(Context context, String message) {
		super(context);
		setMessage(message);
	}

	public AlertDialog showDialog() {
		return show();
	}
}
