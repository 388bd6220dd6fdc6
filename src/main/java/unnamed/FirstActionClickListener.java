/*
 * Preference click handler that runs the share menu action for its activity and always reports the
 * click as handled.
 */
package unnamed;

import android.preference.Preference;

public final class FirstActionClickListener implements Preference.OnPreferenceClickListener {
    final BasePreferenceActivity activity;

    public FirstActionClickListener(BasePreferenceActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        MenuActions.share(activity);
        return true;
    }
}
