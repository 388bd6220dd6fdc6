/*
 * Bottle sprite part of a glass skin: load scales the sprite bounds by scaleRatio and reads the
 * outline points from the skin's "bottle.points" property, and loadBody places the origin relative
 * to the sprite's center.
 */
package unnamed;

public final class BottleComponent extends LevelComponent {

    public GLPoint origin = new GLPoint();
    public float[] points;
    public float minAngle;
    public float maxAngle;
    public float scaleRatio = 1;
    public GLPoint jointOffset = new GLPoint();
    public GLPoint anchor = new GLPoint();

    public BottleComponent(SpriteInfo drawable) {
        super(drawable);
    }

    public final void load(SkinAtlas skin) {
        // Bounds are scaled before the points load, because loadPoints places every point from the
        // sprite's left and top edges.
        owner.bounds.scale(scaleRatio);
        points = PointsLoader.loadPoints(skin, scaleRatio, owner, "bottle.points");
    }

    public final void loadBody(SkinAtlas skin) {
        // The origin is scaled and truncated to int before skin.scale applies. For example, scale
        // 1.5 gives 330 and 525.
        final int x = (int) (220 * scaleRatio);
        final int y = (int) (350 * scaleRatio);
        origin.x = x * skin.scale - owner.bounds.width() / 2;
        // Negated so a point below the center gets a negative y, matching loadPoints, which
        // subtracts texture y from bounds.top.
        origin.y = -(y * skin.scale - owner.bounds.height() / 2);
    }
}
