/*
 * Collects sprite geometry into growable arrays and draws it as triangle strips. Each Sprite.draw
 * calls ensureCapacity, writes at vertexCount and indexCount, then calls advance. beginBlock marks
 * the index where a RenderScope starts. flush copies the arrays into NIO buffers and draws each
 * index range inside its scope's begin and end. It then returns segments to the pool and resets
 * the counts, so each frame is beginBlock and draw calls followed by one flush.
 */
package unnamed;

import android.opengl.GLES20;

import com.dorlavia.android.util.opengl.GLUtil;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

/**
 * Each {@link Sprite} fill arrays used by {@link MeshBatch}.
 * {@link #flush()} draws everything collected so far.
 */
public final class MeshBatch {

    /** Array used by {@link Sprite}s to store computed vertexes positions.*/
    protected float[] positions;
    /** Array used by {@link Sprite}s to store computed vertexes textures coords.*/
    protected float[] textureCoords;
    /** Array used by {@link Sprite}s to store computed vertexes colors.*/
    protected float[] colorData;
    /** Array used by {@link Sprite}s to store custom per-vertex values. */
    protected float[] codes;
    /** Array used by {@link Sprite}s to store computed indices in {@link #positions} and {@link #textureCoords} arrays.*/
    protected short[] indices;

    /**
     * vertexCount counts floats, since sprites advance it by vertexFloats; indexCount counts
     * indices.
     */
    protected int vertexCount, indexCount;

    /**
     * Sets the attribute pointers before every non-empty draw call.
     */
    private ShaderProgram vertexBinder;

    private final boolean legacyMode;
    private final GLUtil.GL_MODE mode;

    /**
     * Reused across flushes; each is nulled in ensureCapacity when its backing array is replaced.
     * codeBuffer is never assigned here, so it stays null.
     */
    private FloatBuffer vertexBuffer, textureBuffer, colorBuffer, codeBuffer;
    private ShortBuffer indexBuffer;

    /** Backing pool for segments. */
    private final ArrayList<Segment> pool = new ArrayList<Segment>();
    /** Segments that needs to be drawn. */
    private final ArrayList<Segment> entries = new ArrayList<Segment>();

    public
    MeshBatch(ShaderProgram vertexBinder)
    {
        this(vertexBinder, GLUtil.GL_MODE.GL_2D);
    }

    private MeshBatch(ShaderProgram vertexBinder, GLUtil.GL_MODE mode) {
        this.vertexBinder = vertexBinder;
        // codes is not allocated here, so it stays null and Sprite.draw skips writing codes.
        this.positions = new float[200];
        this.textureCoords = new float[200];

        this.colorData = new float[4*100];

        this.indices = new short[600];
        this.mode = mode;

        this.legacyMode = false;
    }

    /**
     * A null segment draws its range with no scope; a segment's begin and end run even when its
     * range is empty.
     */
    private void drawSegment(Segment segment, int start, int end) {
        RenderScope rs = null;
        if (segment != null) {
            rs = segment.block;
            rs.begin();
        }
        if (end > start) {
            vertexBinder.setAttributes(vertexBuffer, textureBuffer, colorBuffer,codeBuffer);
            int count = end - start;
            ((Buffer) indexBuffer).position(start);
            GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, count, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        }

        if (rs != null) rs.end();
    }

    /**
     * Only valid after a beginBlock since the last flush; with no entries, get(-1) throws.
     */
    public final RenderScope getCurrentBlock() {
        return entries.get(entries.size() - 1).block;
    }

    final void ensureCapacity(int maxFloats, int maxIndex)
    {
        float[] oldPositions = positions;
        positions = GLUtil.ensureFloatCapacity(positions,vertexCount + maxFloats);
        // A replaced array no longer matches the old buffer, so the buffer is dropped.
        if (positions != oldPositions)
            vertexBuffer = null;

        oldPositions = textureCoords;
        textureCoords =  GLUtil.ensureFloatCapacity(textureCoords,vertexCount + maxFloats);
        if (textureCoords != oldPositions)
            textureBuffer = null;

        oldPositions = colorData;
        // Four color floats per vertex: for example 8 floats at 2 per vertex give 4 vertices and
        // 16 color floats.
        colorData = GLUtil.ensureFloatCapacity(colorData, (vertexCount + maxFloats) / mode.value * 4);
        if (colorData != oldPositions) {
            colorBuffer = null;
        }
        final short[] oldIndices = indices;

        indices = GLUtil.ensureShortCapacity(indices, indexCount + maxIndex);
        if (oldIndices != indices)
            indexBuffer = null;
    }

    public final void beginBlock(RenderScope renderScope)
    {
        Segment b;
        // Pooled segments are reused so that no new segment is allocated each frame once the pool
        // is warm.
        if (pool.size() > 0) b = pool.remove(0);
        else b = new Segment();
        b.block = renderScope;
        // The segment covers indices written from now until the next segment's offset or the end
        // of the batch.
        b.offset = indexCount;
        entries.add(b);
    }

    public final void flush() {

        this.vertexBuffer = GLUtil.fillFloatBuffer(positions, vertexBuffer, vertexCount / mode.value * 2);
        this.textureBuffer = GLUtil.fillFloatBuffer(textureCoords, textureBuffer, vertexCount / mode.value * 2);
        this.colorBuffer = GLUtil.fillFloatBuffer(colorData,colorBuffer, vertexCount / mode.value * 4);
        this.indexBuffer = GLUtil.fillShortBuffer(indices,indexBuffer, indexCount);

        final int totalSegment = entries.size();
        if (totalSegment != 0) {
            // Indices written before the first beginBlock are drawn with no scope.
            drawSegment(null, 0, entries.get(0).offset);
            for (int i = 0; i < totalSegment - 1; i++) {
                final Segment b = entries.get(i);
                final Segment n = entries.get(i + 1);
                drawSegment(b, b.offset, n.offset);
            }
            Segment last = entries.get(totalSegment - 1);
            drawSegment(last, last.offset, indexCount);
        } else
            drawSegment(null, 0, indexCount);
        // Segments go back to the pool and the counts reset, so the next frame writes from index
        // zero.
        for (int i = 0; i < entries.size(); i++) {
            pool.add(entries.get(i));
        }
        entries.clear();
        indexCount = vertexCount = 0;
    }

    /**
     * Called by Sprite.draw after writing, to move both write positions past that sprite.
     */
    final void advance(int vertex, int index)
    {
        vertexCount += vertex;
        indexCount += index;
    }

    final class Segment
    {
        RenderScope block;
        int offset;
    }
}
