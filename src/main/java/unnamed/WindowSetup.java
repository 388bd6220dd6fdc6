/*
 * Hides the title bar and the status bar; requestWindowFeature throws AndroidRuntimeException once
 * content has been added.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class WindowSetup {
    /**
     * Full screen without a title bar; must run before the content is set.
     */
    public static void apply(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
