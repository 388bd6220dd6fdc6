/*
 * Reads the default display's current rotation through the WindowManager system service. The value
 * changes as the device turns.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

public final class DisplayUtils {
    /**
     * The display's rotation from its natural orientation, one of Surface.ROTATION_*.
     */
    public static int getRotation(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }
}
