/*
 * Confirmation step before a full settings reset. A click opens a dialog with the localized reset
 * message, and only the yes button calls the activity's resetPreferences; the no button cancels
 * the dialog and changes nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.preference.Preference;

public final class ResetPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final BasePreferenceActivity activity;

    public ResetPreferenceClickListener(BasePreferenceActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        PermissionAlertDialog confirmDialog = new PermissionAlertDialog(activity, LocaleText.getString("preference.reset.message"));
        confirmDialog.setPositiveButton(activity.getString(android.R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                activity.resetPreferences();
            }
        });
        confirmDialog.setNegativeButton(activity.getString(android.R.string.no), new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        confirmDialog.show();
        // The click counts as handled as soon as the dialog is shown; the reset itself happens
        // later, from the button callback.
        return true;
    }
}
