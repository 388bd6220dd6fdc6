package unnamed;

import android.content.Context;
import android.preference.Preference;

public final class SecondActionClickListener implements Preference.OnPreferenceClickListener {
    final BasePreferenceActivity activity;

    public SecondActionClickListener(BasePreferenceActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        // The cast selects the open(Context) overload rather than one taking the activity type.
        MenuActions.open((Context) activity);
        return true;
    }
}
