// Stand-in for the ad library's per-screen controller (ads can't be had here): no ad is ever available, nothing is loaded or sent.
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

import com.dorlavia.android.util.gps.AdPlacement;

public class AdController {

    public void prepare() {
    }

    public boolean hasAd(AdPlacement placement) {
        return false;
    }

    public boolean isLoading(AdPlacement placement) {
        return false;
    }

    /** Returns whether an ad was shown: never. */
    public boolean show(Activity activity, AdPlacement placement, AdCallback callback) {
        return false;
    }

    public boolean showInterstitial(Activity activity, AdPlacement placement, AdDismissListener listener) {
        return false;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }
}
