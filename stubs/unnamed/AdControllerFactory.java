// Stand-in for the ad library's controller factory (ads can't be had here): every controller it makes has no ad.
package unnamed;

import android.app.Activity;

public final class AdControllerFactory {
    private static final AdControllerFactory INSTANCE = new AdControllerFactory();

    public static AdControllerFactory getInstance() {
        return INSTANCE;
    }

    public AdController create(Activity activity, boolean waitForAd) {
        return new AdController();
    }
}
