/*
 * Stores a FlashMode under "flash.mode" by its enum name, written synchronously with commit.
 */
package unnamed;

import android.content.SharedPreferences;

import com.dorlavia.android.util.camera.flash.FlashMode;

public final class FlashSettings {
	public static void saveMode(SharedPreferences preferences, FlashMode mode) {
		preferences.edit().putString("flash.mode", mode.name()).commit();
	}
}
