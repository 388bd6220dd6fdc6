package unnamed;

public final class BottleComponent extends LevelComponent {

    public Vec22 position = new Vec22();
    public float[] points;
    public float width;
    public float height;
    public float scale = 1;
    public Vec22 leftPivot = new Vec22();
    public Vec22 rightPivot = new Vec22();

    public BottleComponent(Sprite drawable) {
        super(drawable);
    }

    public final void load(SkinAtlas skin) {
        // Bounds are scaled first, because loadPoints reads owner.bounds.
        owner.bounds.scale(scale);
        points = PointsLoader.loadPoints(skin, scale, owner, "bottle.points");
    }

    public final void place(SkinAtlas skin) {
        // The anchor is scaled and truncated to int before skin.scale applies. For example, scale
        // 1.5 gives 330 and 525.
        final int x = (int) (220 * scale);
        final int y = (int) (350 * scale);
        position.x = x * skin.scale - owner.bounds.getWidth() / 2;
        // x is offset by half the width, and y by half the height before being negated.
        position.y = -(y * skin.scale - owner.bounds.getHeight() / 2);
    }
}
