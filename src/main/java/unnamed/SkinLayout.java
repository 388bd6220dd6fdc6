package unnamed;

import android.graphics.Rect;

/**
 * Layout settings.
 */
public final class SkinLayout {
    /**
     * Dimensions dans la pixel density de l'appareil.
     */
    public final Rect screenRect = new Rect();
    /**
     * Dimensions normalisées à utiliser pour le rendu OPENGL.
     */
    public Bounds bounds;
    /**
     * Scale.
     */
    public Bounds scaledBounds;

    /**
     * scaledBounds is created on first use and always centered on the origin. A 1080x1920
     * screenRect with scale 0.001 gives left -0.54, right 0.54, top 0.96, bottom -0.96.
     */
    public void updateScale(final float scale) {
        if (scaledBounds == null) {
            scaledBounds = new Bounds();
        }
        scaledBounds.setCentered(screenRect.width() * scale, screenRect.height() * scale, 0F, 0F);
    }
}
