/*
 * Compares the display's current rotation with its current shape to tell the device's natural
 * orientation.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;

public final class OrientationHelper {
    /**
     * True when the device is portrait in its natural orientation (rotation 0): a phone is, most
     * tablets are not.
     */
    public static boolean isNativePortrait(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int rotation = DisplayUtils.getRotation(context);
        boolean portrait = metrics.heightPixels >= metrics.widthPixels;
        // Example: a phone at ROTATION_90 reports width greater than height, so false == false
        // gives true.
        return (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) == portrait;
    }
}
