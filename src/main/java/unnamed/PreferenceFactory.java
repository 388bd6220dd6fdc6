/*
 * Builds preferences whose views get the app's styling each time the list binds them.
 * createSwitchPreference also sets the key, a title resolved from that key and a default value.
 * The default is used only while nothing is stored under the key.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.view.View;

import com.dorlavia.android.util.Style;

public final class PreferenceFactory {
    public static Preference createPreference(Context context) {
        return new Preference(context) {
            // onBindView runs on every bind, including reused rows, so the styling is applied
            // again each time a row is shown.
            protected final void onBindView(View view) {
                super.onBindView(view);
                Style.stylePreference(view);
            }
        };
    }

    public static TwoStatePreference createSwitchPreference(Context context, String key, boolean defaultValue) {
        TwoStatePreference switchPreference = new SwitchPreference(context) {
            protected final void onBindView(View view) {
                super.onBindView(view);
                Style.stylePreference(view);
            }
        };
        switchPreference.setKey(key);
        switchPreference.setTitle(resolveTitle(key));
        switchPreference.setDefaultValue(defaultValue);
        return switchPreference;
    }

    /**
     * Prefers LocaleText.find's text. A null or empty result falls back to the LocaleText string for
     * the same key.
     */
    public static String resolveTitle(String key) {
        String text = LocaleText.find(key);
        return (text == null || text.length() == 0) ? LocaleText.getString(key) : text;
    }
}
