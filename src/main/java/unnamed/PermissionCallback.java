/*
 * Receives one result for each permission, granted or not.
 */
package unnamed;

public interface PermissionCallback {
	void onResult(String permission, boolean granted);
}
