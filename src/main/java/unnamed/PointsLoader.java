/*
 * Reads a comma-separated list of x, y numbers from a skin property and turns it into world
 * vertices on a sprite: each x is offset, scaled by the atlas and caller scales and added to the
 * sprite's left edge, and each y is scaled and subtracted from its top edge.
 */
package unnamed;

public class PointsLoader {

    public static final String LABEL = LogUtil.buildLogTag("max ", PointsLoader.class);

    private float[] points = new float[0];

    public static float[] loadPoints(SkinAtlas atlas, float scale, SpriteInfo drawable, String keys) {
        return loadPoints(atlas, scale, drawable, keys, 0, false);
    }

    public static float[] loadPoints(SkinAtlas atlas, float scale, SpriteInfo drawable, String keys, float offsetX, boolean mirror) {
        float[] asFloat;
        int j = 0;
        // The property must exist and hold an even count of numbers, since each later pass reads i
        // + 1; an entry that is not a number makes Float.valueOf throw.
        String[] split = atlas.skinConfig.getProperty(keys).split(",");
        asFloat = new float[split.length];
        for (int i = 0, xLim = asFloat.length; i < xLim; i++) {
            asFloat[i] = Float.valueOf(split[i]);
        }
        // With mirror the array doubles: the first half holds the points in order and the second
        // half holds them reflected from the right edge in reverse order, e.g. points p1, p2 give
        // p1, p2, m2, m1.
        float[] vertices = new float[asFloat.length * (mirror ? 2 : 1)];
        for (int i = 0; i < asFloat.length; i += 2) {
            // E.g. x 10, offsetX 6, atlas scale 2 and scale 1 give 32, placed at left + 32.
            float x = ((asFloat[i]) + offsetX) * atlas.scale * scale;
            float y = asFloat[i + 1] * atlas.scale * scale;
            vertices[j] = drawable.bounds.left + x;
            vertices[j + 1] = drawable.bounds.top - y;
            if (mirror) {
                // Mirrored points are written from the end of the array backwards
                vertices[vertices.length - j - 2] = drawable.bounds.right - x;
                vertices[vertices.length - j - 1] = drawable.bounds.top - y;
            }
            j += 2;
        }
        return vertices;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("points : ").append(points.length / 2).append("\n");
        for (int i = 0, xLim = points.length; i < xLim; i += 2) {
            sb.append(((int) points[i])).append(",");
            sb.append(((int) points[i + 1])).append(", ");
        }
        return sb.toString();
    }

}
