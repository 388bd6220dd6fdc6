/*
 * Stateless helper that makes an activity's next transition fade in and fade out.
 */
package unnamed;

import android.app.Activity;

public final class ActivityTransitions {
    /**
     * A finishing screen fades out instead of sliding.
     */
    public static void onFinish(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
