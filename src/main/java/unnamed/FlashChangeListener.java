/*
 * Guards a switch preference that needs camera access. Turning it on without the camera permission
 * is refused, and a permission request is made instead. If the user grants it, the callback checks
 * the switch directly. Turning it off, or on when the permission is already held, is accepted as
 * is.
 */
package unnamed;

import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.dorlavia.android.util.camera.flash.FlashMode;

public final class FlashChangeListener implements Preference.OnPreferenceChangeListener {
    final BasePreferenceActivity activity;
    final TwoStatePreference preference;

    final TwoStatePreference flashPreference;

    public FlashChangeListener(BasePreferenceActivity activity, TwoStatePreference preference) {
        this.activity = activity;
        this.preference = preference;
        this.flashPreference = null;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Boolean newChecked = (Boolean) newValue;
        if (newChecked && !PermissionManager.hasCameraPermission(activity)) {
            PermissionManager.requestCamera(activity, new PermissionCallback() {
                public final void onResult(String permission, boolean granted) {
                    if (granted) {
                        FlashChangeListener.this.preference.setChecked(true);
                        if (granted && flashPreference!=null && BasePreferenceActivity.defaultFlashMode() == FlashMode.FLASH) {
                            FlashChangeListener.this.flashPreference.setChecked(granted);
                            FlashSettings.saveMode(FlashChangeListener.this.activity.prefs, FlashMode.FLASH);
                        }
                    }
                }
            });
            // Returning false keeps the switch off until the asynchronous permission result
            // arrives.
            return false;
        }
        newChecked.booleanValue();
        return true;
    }
}
