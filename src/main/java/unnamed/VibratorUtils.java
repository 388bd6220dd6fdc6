/*
 * Fires a fixed 20 ms vibration through the given Vibrator and only guards against a null service.
 */
package unnamed;

import android.os.Vibrator;

public final class VibratorUtils {
    private static final long PULSE_MS = 20;

    /**
     * One short vibration; does nothing without a vibrator.
     */
    public static void pulse(Vibrator vibrator) {
        if (vibrator != null) {
            vibrator.vibrate(PULSE_MS);
        }
    }
}
