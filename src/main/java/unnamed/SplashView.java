/*
 * Black layout holding one image, limited to 300 dp wide with its aspect kept; animateImage runs
 * an animation on that image, as the splash activity does on resume.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class SplashView extends LinearLayout
{
    private final ImageView image;

    public SplashView(Context c)
    {
        super(c);
        image = new ImageView(c);
        setBackgroundColor(Color.BLACK);
        image.setImageResource(R.drawable.dorlavia);
        image.setAdjustViewBounds(true);
        image.setMaxWidth(BitmapUtils.dpToPx(c, 300));
        addView(LayoutUtil.wrap(image));
    }

    public final void animateImage(Animation bounce)
    {
        image.startAnimation(bounce);
    }
}
