/*
 * Preference click handler that forwards the click to the activity's onExtraOptions hook and
 * always reports the click as handled.
 */
package unnamed;

import android.preference.Preference;

public final class ExtraOptionsClickListener implements Preference.OnPreferenceClickListener {
    final BasePreferenceActivity activity;

    public ExtraOptionsClickListener(BasePreferenceActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        activity.onExtraOptions();
        return true;
    }
}
