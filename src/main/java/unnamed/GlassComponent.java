/*
 * Glass sprite part holding the liquid bounds, outline points, size, offsets and inset values.
 */
package unnamed;

public final class GlassComponent extends LevelComponent {

    public static GlassComponent.Callback listener;

    public Bounds liquidBounds;
    public float[] points;
    public float width;
    public float height;
    public float offsetX;
    public float offsetY;
    public float insetBottom;
    public float insetTop;
    public float insetSide;
    public float bottomOffset;

    public GlassComponent(SpriteInfo drawable) {
        super(drawable);
    }

    public final void load(SkinAtlas baseTexture) {
        // Points load only while no Callback listener is set; they come from "glass.points",
        // shifted 6 texture units along x and mirrored so the array holds both sides of the glass.
        if (listener == null) {
            points = PointsLoader.loadPoints(baseTexture, 1, owner, "glass.points", 6, true);
        }
    }

    public interface Callback {

    }

}
