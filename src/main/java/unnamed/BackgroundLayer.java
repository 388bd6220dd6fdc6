/*
 * Draws every particle of the pour fluid group as one sprite each frame. draw reads the particle
 * positions into a direct buffer, which is reallocated only when the count outgrows it. It turns
 * the spout colour into RGBA floats, copies them to all four corners, and draws GridSprite.DEFAULT
 * once per particle at that particle's position.
 */
package unnamed;

import com.google.fpl.paint.LiquidFunContext;
import com.dorlavia.android.util.opengl.GLUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The liquid: a square of the spout color on each particle of the pour system, one particle
 * across, drawn from the particle texture behind the glass mask.
 */
public final class BackgroundLayer extends SkinnedWidget<GameLevel, GlassActor> {

    /** Two particle radii. */
    private static final float SIZE = 0.12f;

    /**
     * RGBA of the spout colour for a single vertex.
     */
    private final float[] scratch = new float[4];
    /**
     * Four vertices of RGBA, each a copy of scratch.
     */
    private final float[] colors = new float[16];
    private FloatBuffer positions;

    @Override
    public final void draw(MeshBatch batch) {
        final ParticleStore store = engine.liquidWorld.fluidGroupA.system;
        final int count = store.count();
        // Capacity counts floats, two per particle, while allocateDirect takes bytes, hence count
        // * 8. For example, 100 particles need 200 floats, which is 800 bytes.
        if (positions == null || positions.capacity() < count * 2) {
            positions = ByteBuffer.allocateDirect(count * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        ((Buffer) positions).position(0);
        store.read(count, positions);
        GLUtil.toFloatArray(engine.overlay.spout.color, scratch);
        for (int i = 0; i < colors.length; i += 4) {
            System.arraycopy(scratch, 0, colors, i, 4);
        }
        final int texture = LiquidFunContext.getInstance().layers.particleTexture;
        for (int i = 0; i < count; i++) {
            // One shared sprite is reconfigured for every particle. Texture, colours, size and
            // offset are all set each time, so nothing carries over from the previous particle.
            GridSprite.DEFAULT
                    .setTexture(texture)
                    .setColors(colors)
                    .setSize(SIZE, SIZE)
                    .setOffset(positions.get(i * 2), positions.get(i * 2 + 1))
                    .draw(batch);
        }
    }
}
