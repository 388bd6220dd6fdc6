/*
 * Builds the about dialog but does not show it. It has the app icon, a localized title and text,
 * and an OK button whose null listener only dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The "about" box.
 */
public final class AboutDialog {
	public final AlertDialog dialog;

	public AboutDialog(Context context) {
		dialog = new AlertDialog.Builder(context)
				.setIcon(R.drawable.dorlavia)
				.setTitle(LocaleText.get("about"))
				.setMessage(LocaleText.get("about.text"))
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
