package unnamed;

import android.graphics.PointF;

import com.google.fpl.paint.LiquidFunContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class MeshBuffers {

    int count;
    public float width, height;
    final float[] vertexArray;
    final FloatBuffer vertexBuffer;
    private final FloatBuffer colorBuffer;
    final ByteBuffer byteBuffer;
    private final ByteBuffer colorByteBuffer;

    long startTime, endTime;
    final GameLevel level;
    float minX, minY, maxX, maxY;
    boolean dirty;

    final FloatSmoother gravityScale = new FloatSmoother(1);
    final PointSmoother velocityDamping = new PointSmoother();
    final PointSmoother pressureDamping = new PointSmoother();
    final FloatSmoother restDensity = new FloatSmoother(.2f);

    final PointF tmpA = new PointF();
    final PointF tmpB = new PointF();
    final PointF tmpC = new PointF();
    final PointF tmpD = new PointF();
    final PointF tmpE = new PointF();
    final PointF tmpF = new PointF();
    final PointF tmpG = new PointF();
    final PointF tmpH = new PointF();
    final PointF tmpI = new PointF();
    final PointF tmpJ = new PointF();
    final PointF tmpK = new PointF();
    final PointF tmpL = new PointF();
    final PointF tmpM = new PointF();
    final PointF tmpN = new PointF();

    private float minDensity = Float.MAX_VALUE;
    private float maxDensity = -Float.MAX_VALUE;
    float scale = 1;
    PointF offset = new PointF();

    public MeshBuffers(GameLevel level) {
        this.level = level;
        final int vertexCount = LiquidFunContext.a().a.h;
        // Eight bytes per vertex hold two native-order floats, so vertexBuffer matches vertexArray
        // at count*2 floats. For example, 50 vertices take 400 bytes.
        byteBuffer = ByteBuffer.allocateDirect(vertexCount * 8).order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        // Four bytes per vertex give one float each. For example, 50 vertices take 200 bytes and
        // give a 50-float view.
        colorByteBuffer = ByteBuffer.allocateDirect(vertexCount * 4).order(ByteOrder.nativeOrder());
        colorBuffer = colorByteBuffer.asFloatBuffer();
        vertexArray = new float[LiquidFunContext.a().a.h * 2];
    }

}
