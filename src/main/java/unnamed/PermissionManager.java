/*
 * Requests Android runtime permissions and reports each result to a PermissionCallback.
 * Permissions already granted, and audio recording when AudioPermissionUtil disallows it, are
 * answered at once and dropped from the list. If any remain, the callback is stored under a random
 * request code and a system request is made, after a rationale dialog when any remaining
 * permission needs one. The activity must pass its permission results to onRequestResult, which
 * finds the callback by that code.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PermissionManager {

	private static final String TAG = LogUtil.buildLogTag("max-u ", PermissionManager.class);

	private static final HashMap<Integer, PermissionCallback> callbacks = new HashMap<Integer, PermissionCallback>();

	/**
	 * Results are matched to permissions by index; an unknown code only logs.
	 */
	public static void onRequestResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionCallback callback = callbacks.get(requestCode);
		for(int i = 0; i < permissions.length; i++) {
			Log.i(TAG, "request permissions result : " + permissions[i] + " -> " + (grantResults[i] == PackageManager.PERMISSION_GRANTED) + " " + callback);
			if(callback != null) {
				callback.onResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
			}
		}
	}

	public static void requestCamera(final Activity activity, final PermissionCallback callback) {
		ArrayList<String> permissions = new ArrayList<String>();
		permissions.add(Manifest.permission.CAMERA);
		// A random code from 0 to 32766.
		requestPermissionsWithCode(activity, callback, (int) (Math.random() * Short.MAX_VALUE), permissions);
	}

	/**
	 * Changes the given list, which must allow removal: answered permissions are removed, leaving
	 * only those still to request.
	 */
	private static void requestPermissionsWithCode(final Activity activity, final PermissionCallback callback, final int requestCode, final List<String> permissions) {
		Iterator<String> it = permissions.iterator();

		while (it.hasNext()) {
			String permission = it.next();

			if(Manifest.permission.RECORD_AUDIO.equals(permission) && !AudioPermissionUtil.isRecordAudioAllowed(activity)) {
				callback.onResult(permission, false);
			}
			else {
				if(PermissionStatus.checkPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
					continue;
				}
				callback.onResult(permission, true);
			}
			it.remove();
		}

		if(!permissions.isEmpty()) {
			boolean showRationale = false;

			for(String permission : permissions) {
				if(PermissionRationale.shouldShowRationale(activity, permission)) {
					showRationale = true;
				}
			}

			if (showRationale) {

				// Both answers register the callback; a refusal reports every remaining permission
				// as denied through onRequestResult, the same path as a system answer.
				PermissionRationaleDialog dialogs = new PermissionRationaleDialog(activity, permissions) {
					@Override
					public void onAuthorized() {
						callbacks.put(requestCode, callback);
						Log.i(TAG, "request permissions : " + String.valueOf(permissions));
						PermissionRationale.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), requestCode);
					}

					@Override
					public void onRefused() {
						callbacks.put(requestCode, callback);
						Log.i(TAG, "permissions disallow: " + String.valueOf(permissions));
						int result[] = new int[permissions.size()];
						for(int i = 0; i < result.length; i++){
							result[i] = PackageManager.PERMISSION_DENIED;
						}
						onRequestResult(requestCode, permissions.toArray(new String[permissions.size()]), result);
					}
				};
				dialogs.dialog.showDialog();

			} else {
				callbacks.put(requestCode, callback);
				Log.i(TAG, "request permissions : " + permissions);
				PermissionRationale.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), requestCode);
			}
		}
	}

	public static void requestPermissions(final Activity activity, final PermissionCallback callback, final List<String> permissions) {
		requestPermissionsWithCode(activity, callback, (int) (Math.random() * Short.MAX_VALUE), permissions);
	}

	public static boolean hasCameraPermission(Context context) {
		return PermissionStatus.checkPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}
}
