/*
 * Adds a flash switch to a settings group only on devices that report a camera flash.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceGroup;
import android.preference.TwoStatePreference;

public final class FlashPreferences {
	/**
	 * Adds the "flash" switch to the group when the device has a camera flash; returns it, or null
	 * when there is no flash.
	 */
	public static TwoStatePreference add(Context context, PreferenceGroup group) {
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			// Callers must handle null; the group is left unchanged in that case.
			return null;
		}
		// Created with key "flash" and default false, and added only after the feature check.
		TwoStatePreference flash = PreferenceFactory.createSwitchPreference(context, "flash", false);
		group.addPreference(flash);
		return flash;
	}
}
