/*
 * Stacks a full-size cover view under a centered sync icon in one frame layout. show paints the
 * cover black, makes it visible and starts an endless spin on the icon.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

/**
 * Black cover with a spinning sync icon, shown while something loads. The owner hides coverView
 * and stops animatedView once loading ends.
 */
public final class LoadingOverlay extends FrameLayout {

    public final View coverView;
    public final View animatedView;

    public LoadingOverlay(Context context) {
        super(context);
        coverView = new View(context);
        // Added first so it is drawn beneath the icon, and MATCH_PARENT makes it cover the whole
        // overlay.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        animatedView = new SyncImageView(context);
        addView(animatedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        coverView.setBackgroundColor(Color.BLACK);
        coverView.setVisibility(View.VISIBLE);
        // The pivot is at half the icon's own width and height, so it turns about its center and
        // not its corner.
        Animation spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setInterpolator(new LinearInterpolator());
        spin.setRepeatCount(Animation.INFINITE);
        // One turn per 1000 ms with a linear interpolator gives a steady 360 degrees per second,
        // with no easing at each repeat.
        spin.setDuration(1000);
        animatedView.startAnimation(spin);
    }

    /**
     * Public so the owning activity can pass its configuration changes on.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
