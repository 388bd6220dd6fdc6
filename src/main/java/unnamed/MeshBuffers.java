/*
 * Holds a level's reusable liquid mesh data: a native-order direct buffer viewed as floats for
 * vertex positions, another for colors, a float array of the same capacity, smoothing filters,
 * timing and flow values, and pre-allocated scratch points.
 */
package unnamed;

import android.graphics.PointF;

import com.google.fpl.paint.LiquidFunContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class MeshBuffers {

    int count;
    public float fillDepth, height;
    final float[] vertexArray;
    final FloatBuffer vertexBuffer;
    private final FloatBuffer colorBuffer;
    final ByteBuffer byteBuffer;
    private final ByteBuffer colorByteBuffer;

    long emptyStartTime, lastEmptyTime;
    final GameLevel level;
    float flowSpeed, angle, centerX, centerY;
    boolean blocked;

    final FloatSmoother tiltSmoother = new FloatSmoother(1);
    final PointSmoother velocityDamping = new PointSmoother();
    final PointSmoother pressureDamping = new PointSmoother();
    final FloatSmoother speedSmoother = new FloatSmoother(.2f);

    final PointF auxPoint = new PointF();
    final PointF surfacePoint = new PointF();
    final PointF highPoint = new PointF();
    final PointF lowPoint = new PointF();
    final PointF axisPoint = new PointF();
    final PointF axisEnd = new PointF();
    final PointF fillPoint = new PointF();
    final PointF midPoint = new PointF();
    final PointF apex = new PointF();
    final PointF leftEdge = new PointF();
    final PointF rimLeft = new PointF();
    final PointF rimRight = new PointF();
    final PointF rightEdge = new PointF();
    final PointF surfaceLeft = new PointF();
    final PointF surfaceRight = new PointF();
    final PointF intersection = new PointF();
    final PointF topPoint = new PointF();

    /**
     * Start at opposite extremes, so any real value is below the min start and above the max
     * start.
     */
    private float minDensity = Float.MAX_VALUE;
    private float maxDensity = -Float.MAX_VALUE;
    float rimExtension = 1;
    PointF offset = new PointF();

    public MeshBuffers(GameLevel level) {
        this.level = level;
        final int vertexCount = LiquidFunContext.getInstance().layers.vertexCapacity;
        // 8 bytes per vertex fits one x, y float pair, so vertexBuffer holds vertexCapacity
        // points, the same vertexCapacity * 2 floats as vertexArray.
        byteBuffer = ByteBuffer.allocateDirect(vertexCount * 8).order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        // 4 bytes per vertex gives one float each, e.g. a capacity of 1000 gives 4000 bytes and
        // 1000 floats in colorBuffer.
        colorByteBuffer = ByteBuffer.allocateDirect(vertexCount * 4).order(ByteOrder.nativeOrder());
        colorBuffer = colorByteBuffer.asFloatBuffer();
        vertexArray = new float[LiquidFunContext.getInstance().layers.vertexCapacity * 2];
    }

}
