/*
 * Checks whether the app's own manifest requests RECORD_AUDIO. It says nothing about whether the
 * user has granted it.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AudioPermissionUtil {
	/**
	 * Recording audio may only be asked for when the app's manifest requests it.
	 */
	public static boolean isRecordAudioAllowed(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			// requestedPermissions is null when the manifest requests no permissions.
			if (info.requestedPermissions != null) {
				for (String permission : info.requestedPermissions) {
					if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
						return true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package counts as not allowed.
			return false;
		}
		return false;
	}
}
