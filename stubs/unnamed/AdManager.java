// Stand-in for the ad library's manager (ads can't be had here): no ad is ever available, nothing is held per activity.
package unnamed;

import android.app.Activity;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    /** Longest time the splash waits for an app-start ad, in ms. */
    private static final long SPLASH_TIMEOUT = 5000;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public long getSplashTimeout() {
        return SPLASH_TIMEOUT;
    }

    public void detach(Activity activity) {
    }

    public void destroy(Activity activity) {
    }
}
