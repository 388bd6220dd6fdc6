/*
 * Splash screen that always asks for help at startup; openMainScreen starts GameActivity directly,
 * while onHelpShown starts it through the application's video-then-activity helper.
 */
package unnamed;

import android.content.Intent;

import com.dorlavia.milk.Application;

public class SplashActivity extends AbstractSplashActivity {

    @Override
    protected void openMainScreen() {
        startActivity(new Intent(this, GameActivity.class));
    }

    @Override
    protected final boolean showsHelpOnStartup() {
        return true;
    }

    @Override
    protected void onHelpShown() {
        Application.startVideoThenActivity(this, GameActivity.class);
    }

}
