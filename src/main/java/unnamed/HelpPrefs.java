/*
 * Help shows at startup unless the stored flag exists and is false.
 */
package unnamed;

import android.content.SharedPreferences;

public final class HelpPrefs {
    public static boolean shouldShowHelp(SharedPreferences prefs) {
        return !prefs.contains("show.help.on.startup")
                ? true
                : prefs.getBoolean("show.help.on.startup", true);
    }
}
