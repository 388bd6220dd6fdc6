/*
 * Ties a sprite's pixel rect on the atlas texture to its bounds in world space; setScale derives
 * the size of the bounds from the rect and returns this for chaining.
 */
package unnamed;

import android.graphics.Rect;

/**
 * A sprite of a SkinAtlas: where it is on the texture and how large it is in the world.
 */
public final class SpriteInfo {
    /**
     * Place on the texture, in pixels.
     */
    public final Rect rect = new Rect();
    /**
     * Texture coordinates.
     */
    public Bounds textureRegion;
    /**
     * Size and place in world units, centered on the origin until moved.
     */
    public final Bounds bounds = new Bounds();
    /**
     * Extra scale applied when drawn, on top of bounds.
     */
    public float scale = 1;

    /**
     * Sizes bounds as the pixel rect times scale, keeping their center. Example: a 100 x 50 rect
     * at scale 0.01 gives a 1 x 0.5 bound.
     */
    public final SpriteInfo setScale(float scale) {
        // Reads the current center before resizing, so a sprite that was already moved stays where
        // it is.
        bounds.setCentered(rect.width() * scale, rect.height() * scale, bounds.centerX(), bounds.centerY());
        return this;
    }
}
