/*
 * Owns one body in the shared LiquidFun world made of chained segments; initPolygon fills a closed
 * 2 by 2 box centered at (-5, 0) and createChain replaces any previous body with one whose
 * segments join consecutive points. Every method is synchronized on the instance, and setTransform
 * and setActive do nothing while no body exists.
 */
package unnamed;

import android.graphics.PointF;

import com.google.fpl.liquidfun.liquidfunJNI;
import com.google.fpl.paint.LiquidFunContext;

public final class PolygonBody {
    private final PointF tmpStart = new PointF();
    private final PointF tmpEnd = new PointF();
    private float[] vertices;
    private Body body;

    public synchronized final void initPolygon() {
        if (vertices == null) {
            vertices = new float[10];
        }
        vertices[0] = -6;
        vertices[1] = 1;

        vertices[2] = -4;
        vertices[3] = 1;

        vertices[4] = -4;
        vertices[5] = -1;

        vertices[6] = -6;
        vertices[7] = -1;

        // The fifth point repeats the first so the chain closes the box.
        vertices[8] = -6;
        vertices[9] = 1;

        createChain(vertices);
    }

    public synchronized final void setTransform(float x, float y, float angle) {
        final Body body = this.body;
        if (body != null) {
            liquidfunJNI.Body_setTransform__SWIG_1(body.swigCPtr, body, x, y, angle);
        }
    }

    public synchronized final void setActive(boolean flag) {
        final Body body = this.body;
        if (body != null) {
            body.setActive(flag);
        }
    }

    public synchronized final void createChain(float[] points) {
        final BodyDef bodyDef = new BodyDef();
        final SegmentShape edgeShape = new SegmentShape();
        final World world = LiquidFunContext.getInstance().world;
        // The previous body is destroyed first, so repeated calls leave one body.
        if (body != null) {
            world.destroyBody(body);
        }
        body = world.createBody(bodyDef);
        if (body != null) {
            // Stops at points.length - 2 so each segment joins a point to the next; five points
            // give four segments.
            for (int i = 0; i < points.length - 2; i += 2) {
                final float x1 = points[i];
                final float y1 = points[i + 1];
                final float x2 = points[i + 2];
                final float y2 = points[i + 3];
                edgeShape.set(x1, y1, x2, y2);
                body.attachShape(edgeShape);
            }
        }
        // Both temporaries are released once every segment is attached.
        bodyDef.release();
        edgeShape.delete();
    }

}
