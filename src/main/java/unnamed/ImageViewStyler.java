/*
 * Makes an image view scale with fit-centre and lets its bounds shrink to the drawable's
 * proportions.
 */
package unnamed;

import android.widget.ImageView;

public final class ImageViewStyler {
    /**
     * The image is scaled to fit inside the view, keeping its aspect ratio.
     */
    public static void styleImageView(ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
    }
}
