/*
 * Gives the device's API level, read once when the class loads.
 */
package unnamed;

import android.os.Build;

public final class SdkInfo {

	public static final int sdkVersion = Build.VERSION.SDK_INT;
	
}
