/*
 * Static forwarders to the activity's runtime permission methods, which exist only from API level
 * 23. A caller typically asks shouldShowRationale before requestPermissions.
 */
package unnamed;

import android.app.Activity;

public final class PermissionRationale {
	/**
	 * True when the user refused the permission before without asking not to be asked again.
	 */
	public static boolean shouldShowRationale(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}

	/**
	 * Shows the system request; the answer comes to the activity's onRequestPermissionsResult.
	 */
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
