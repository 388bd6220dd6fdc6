/*
 * Remaps the x and y of a sensor reading for the current display rotation, so callers can read it
 * in screen axes.
 */
package unnamed;

import android.view.Surface;

public final class OrientationUtil {
    /**
     * Turns accelerometer values (device axes) into the axes of the screen as displayed at the
     * given rotation. Example: at ROTATION_90, (x, y, z) becomes (-y, x, z).
     */
    public static void computeOrientation(int rotation, float[] values, float[] out) {
        switch (rotation) {
            case Surface.ROTATION_90:
                out[0] = -values[1];
                out[1] = values[0];
                break;
            case Surface.ROTATION_180:
                out[0] = -values[0];
                out[1] = -values[1];
                break;
            case Surface.ROTATION_270:
                out[0] = values[1];
                out[1] = -values[0];
                break;
            // ROTATION_0 and any unknown value pass x and y through unchanged.
            default:
                out[0] = values[0];
                out[1] = values[1];
        }
        // z points out of the screen and does not change with rotation.
        out[2] = values[2];
    }
}
