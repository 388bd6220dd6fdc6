/*
 * Forwards an activity's lifecycle to its Callbacks. onCreate builds the content, and onResume
 * shows ads only when shouldShowAds returns true. onPause and onDestroy always hide and destroy
 * the ads, whether or not they were shown. The constructor also loads the default shared
 * preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Lifecycle shared by screens that can't extend BaseActivity: the activity forwards its lifecycle
 * calls here and gets its content and ad calls back through Callbacks.
 */
public final class ActivityDelegate {

    public interface Callbacks {
        void setupContent();

        boolean shouldShowAds();

        void onAdShown();

        void onAdHidden();

        void onAdDestroyed();
    }

    public final SharedPreferences preferences;
    private final Callbacks callbacks;

    /**
     * The callbacks are the activity itself.
     */
    public ActivityDelegate(Callbacks callbacks) {
        this.callbacks = callbacks;
        // The cast requires the callbacks object to be a Context; otherwise the constructor throws
        // ClassCastException.
        preferences = PreferenceManager.getDefaultSharedPreferences((Context) callbacks);
    }

    public void onCreate() {
        callbacks.setupContent();
    }

    public void onResume() {
        if (callbacks.shouldShowAds()) callbacks.onAdShown();
    }

    public void onPause() {
        callbacks.onAdHidden();
    }

    public void onDestroy() {
        callbacks.onAdDestroyed();
    }

    /**
     * Nothing the delegate holds depends on the configuration; the activity passes it to its ads itself.
     */
    public void onConfigurationChanged() {
    }
}
