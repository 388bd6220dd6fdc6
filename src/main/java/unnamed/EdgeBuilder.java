/*
 * Singleton that turns a pair of points into a segment body in the shared LiquidFun world, doing
 * nothing unless SettingsFlags.ENABLE is set.
 */
package unnamed;

import android.graphics.PointF;

import com.google.fpl.paint.LiquidFunContext;

import java.util.ArrayList;

public final class EdgeBuilder {

    public static final EdgeBuilder INSTANCE = new EdgeBuilder();

    final ArrayList<Body> bodies = new ArrayList<Body>();

    private SegmentShape edgeShape;
    private BodyDef bodyDef;

    public final void addEdge(PointF point1, PointF point2) {
        final float x1 = point1.x;
        final float y1 = point1.y;
        final float x2 = point2.x;
        final float y2 = point2.y;

        if (SettingsFlags.ENABLE) {
            // The body definition and segment shape are created on first use and reused for every
            // edge, with set() rewriting the shape before each body is made.
            if (bodyDef == null) {
                bodyDef = new BodyDef();
            }
            if (edgeShape == null) {
                edgeShape = new SegmentShape();
            }
            edgeShape.set(x1, y1, x2, y2);
            final Body body = LiquidFunContext.getInstance().world.createBody(bodyDef);
            body.attachShape(edgeShape);
            // New edges start inactive, and bodies keeps every body created here.
            body.setActive(false);
            bodies.add(body);
        }
    }

}
