/*
 * Preference click handler that passes its activity to the alternate-open menu action, so each
 * listener instance serves one settings screen.
 */
package unnamed;

import android.preference.Preference;

public final class ThirdActionClickListener implements Preference.OnPreferenceClickListener {
    final BasePreferenceActivity activity;

    public ThirdActionClickListener(BasePreferenceActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        // Uses openAlternate. The click is always reported as handled.
        MenuActions.openAlternate(activity);
        return true;
    }
}
