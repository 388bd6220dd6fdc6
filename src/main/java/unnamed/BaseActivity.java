/*
 * Base activity that fixes the order of setup. Optional fullscreen window setup runs before
 * super.onCreate; after it come the recreation flag, the default preferences and an ad controller,
 * and only then createContent. handleResume and handlePause forward to the ad controller, and
 * onDestroy releases it. releaseAds nulls the field, so every later call finds no controller.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Base screen. The lifecycle calls createContent, handleResume, handlePause and handleStop, with
 * the preferences and the ad controller already in place.
 */
public abstract class BaseActivity extends Activity {

    public SharedPreferences preferences;
    protected AdController ads;
    private boolean recreating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isFullscreen()) {
            // Runs before super.onCreate and before any content exists.
            WindowSetup.apply(this);
        }
        super.onCreate(savedInstanceState);
        // A non-null saved state means the system is rebuilding this activity.
        recreating = savedInstanceState != null;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // shouldWaitForAd is read during onCreate, before createContent, so overrides must not
        // depend on anything createContent sets up.
        ads = AdControllerFactory.getInstance().create(this, shouldWaitForAd());
        createContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handlePause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        handleStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAds();
    }

    public void createContent() {
    }

    public void handleResume() {
        // ads is null after releaseAds, which is why this guard is needed.
        if (ads != null) ads.resume();
    }

    public void handlePause() {
        if (ads != null) ads.pause();
    }

    public void handleStop() {
    }

    /**
     * True when the activity is built again from a saved state, e.g. after a configuration change.
     */
    protected final boolean isRecreating() {
        return recreating;
    }

    protected final void releaseAds() {
        if (ads != null) {
            ads.destroy();
            ads = null;
        }
    }

    public boolean shouldWaitForAd() {
        return false;
    }

    public boolean isFullscreen() {
        return false;
    }
}
