/*
 * Base for game screens that routes BaseActivity's hooks to game hooks. createContent calls setup;
 * handleResume and handlePause call onGameResume and onGamePause after the ad controller has
 * resumed or paused. Those three hooks are final, so subclasses override setup and the game hooks
 * instead. The class also builds a top bar whose only icon calls the abstract openMenu.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Base of the game screen: setup builds it, and onGameResume and onGamePause follow the
 * activity's resume and pause.
 */
public abstract class BaseGameActivity extends BaseActivity {

    @Override
    public final void createContent() {
        // BaseActivity's createContent is empty, but calling it first keeps the superclass step
        // ahead of setup.
        super.createContent();
        setup();
    }

    @Override
    public final void handleResume() {
        super.handleResume();
        onGameResume();
    }

    @Override
    public final void handlePause() {
        super.handlePause();
        onGamePause();
    }

    /**
     * Applies the orientation chosen in the settings; subclasses build their views after this.
     */
    public void setup() {
        OrientationSwitchPreference.applyNativeOrientation(this, preferences);
    }

    public void onGameResume() {
    }

    public void onGamePause() {
    }

    protected abstract void openMenu();

    /**
     * A right-aligned bar holding one button that opens the menu.
     */
    protected final LinearLayout createTopBar() {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.RIGHT);
        // 44 dp converted to pixels, used as both the width and the height of the menu icon.
        int d = BitmapUtils.dpToPx(this, 44);
        View menu = createIconView(android.R.drawable.ic_menu_preferences, d, d);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMenu();
            }
        });
        bar.addView(menu);
        return bar;
    }

    protected final View createIconView(int resourceId, int width, int height) {
        ImageView icon = new ImageView(this);
        icon.setImageResource(resourceId);
        ImageViewStyler.styleImageView(icon);
        // LinearLayout params, so the icon expects a LinearLayout parent such as the top bar.
        icon.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return icon;
    }

    /**
     * The game stays on screen while the root layout is shown.
     */
    protected final void attachLayout(FrameLayout root) {
        // Only sets keep-screen-on; it does not add root to any window.
        root.setKeepScreenOn(true);
    }
}
