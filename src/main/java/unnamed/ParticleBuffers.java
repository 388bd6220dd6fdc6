/*
 * Holds a level's native-order direct float buffer sized from the particle capacity, a float array
 * sized from the vertex capacity, two point smoothers, an angle and pre-allocated scratch points.
 */
package unnamed;

import android.graphics.PointF;

import com.google.fpl.paint.LiquidFunContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class ParticleBuffers {

    final float[] vertexArray;
    final FloatBuffer vertexBuffer;

    final ByteBuffer byteBuffer;
    final GameLevel level;

    final PointSmoother prevPosition = new PointSmoother();
    final PointSmoother prevVelocity = new PointSmoother();
    final PointF topAnchor = new PointF();
    final PointF pivot = new PointF();
    final PointF topAnchorEnd = new PointF();
    final PointF pivotEnd = new PointF();
    final PointF nearestA = new PointF();
    final PointF nearestB = new PointF();
    final PointF contourA = new PointF();
    final PointF contourB = new PointF();
    final PointF edgeStart = new PointF();
    final PointF edgeEnd = new PointF();

    public float angle;
    float centerX;

    public ParticleBuffers(GameLevel level) {
        this.level = level;
        final int particleCount = LiquidFunContext.getInstance().layers.particleCapacity;
        // 8 bytes per particle fits one x, y float pair, so vertexBuffer holds particleCapacity *
        // 2 floats.
        byteBuffer = ByteBuffer.allocateDirect(particleCount * 8).order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        // Sized from vertexCapacity, not from particleCapacity like the buffer above, so its
        // length need not match vertexBuffer.
        vertexArray = new float[LiquidFunContext.getInstance().layers.vertexCapacity * 2];
    }

}
