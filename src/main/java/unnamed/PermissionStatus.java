/*
 * Forwards to Context.checkSelfPermission, available from API level 23, for the app's own process.
 */
package unnamed;

import android.content.Context;

public final class PermissionStatus {
	/**
	 * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this app.
	 */
	public static int checkPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
