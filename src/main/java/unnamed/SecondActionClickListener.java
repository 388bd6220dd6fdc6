/*
 * Preference click handler that runs the follow menu action for its activity and always reports
 * the click as handled.
 */
package unnamed;

import android.preference.Preference;

public final class SecondActionClickListener implements Preference.OnPreferenceClickListener {
    final BasePreferenceActivity activity;

    public SecondActionClickListener(BasePreferenceActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        MenuActions.follow(activity);
        return true;
    }
}
