package unnamed;

import com.dorlavia.android.util.opengl.GLUtil;

/**
 * Sprite made of vertices, with offset, scale and rotation, written into a {@link MeshBatch} when drawn.
 * Subclasses such as {@link GridSprite} define the vertex and index layout.
 */
public abstract class Sprite<T extends Sprite>
{

    /** Sprite size container, also used by GridSprite. */
    protected final Bounds bounds = new Bounds();
    private float pivotX, pivotY;
    public float rotation;
    /** Custom per-vertex values written to the batch codes. */
    private float code0,code1,code2,code3;
    private float offsetX, offsetY, scaleX = 1f, scaleY = 1f;
    private boolean mirrored;
    private float[] colors;
    private int tintColor;
    protected Bounds textureRegion;
    protected final GLUtil.GL_MODE glMode;
    protected final int vertexFloats, indexCount;

    /**
     * reset() sets the defaults: no texture region, no offset or rotation, scale 1 and the default
     * color.
     */
    public Sprite(int vertexFloats, int indexCount, GLUtil.GL_MODE glMode)
    {
        this.glMode = glMode;
        this.vertexFloats = vertexFloats;
        this.indexCount = indexCount;
        reset();
    }
    // Throws when a fill did not write the declared count
    private static void checkLength(String name, int from, int to, int declaredSize)
    {
        int computedLength = to - from;
        if (computedLength != declaredSize)
            throw new IllegalStateException(name + " length " + computedLength + " != of declaredSize " + declaredSize);
    }

    /** Fills up the position buffer with the vertex positions. 2d. 3d optional.
     * @return The position after the filled in elements. */
    protected abstract int fillVertices(float[] positions, int offset, Bounds source);

    /** Fills up the texture coordinates buffer. */
    protected abstract int fillTextureCoords(float[] colors, int offset, Bounds source);

    /**
     * Returns the position after the last written index. offsetIndex is the batch vertex number of
     * this sprite's first vertex.
     */
    protected abstract int fillIndices(short[] indices, int offset, int offsetIndex);

    /**
     * Centered on the origin with y pointing up. Width 4 and height 2 give left -2, right 2, top 1
     * and bottom -1.
     */
    public final T setSize(float width, float height)
    {
        this.bounds.left = -width * .5f;   // bl
        this.bounds.top =  height * .5f;
        this.bounds.right =  width  * .5f;  // tr
        this.bounds.bottom = -height * .5f;
        return (T) this;
    }

    public final T setOffset(float x, float y)
    {
        offsetX = x;
        offsetY = y;
        return (T) this;
    }

    public final T setSprite(SpriteInfo spriteResult)
    {
        this.textureRegion = spriteResult.textureRegion;
        // A null bounds keeps the current size.
        if(spriteResult.bounds != null)setBounds(spriteResult.bounds);
        return (T) this;
    }

    /**
     * Copies the values, so later changes to the argument do not affect this sprite.
     */
    public final T setBounds(Bounds bounds)
    {
        this.bounds.left = bounds.left;
        this.bounds.top = bounds.top;
        this.bounds.right = bounds.right;
        this.bounds.bottom = bounds.bottom;
        return (T) this;
    }

    /**
     * Colors only: the sprite samples the empty region (the top-left texel, white) of the texture
     * the render scope binds, which is the skin atlas.
     */
    public final T setTexture(int textureId)
    {
        this.textureRegion = SkinAtlas.emptyRegion;
        return (T) this;
    }

    /**
     * Scales the vertices around the sprite's own origin, on top of its bounds.
     */
    public final T setScale(float scale)
    {
        scaleX = scaleY = scale;
        return (T) this;
    }

    public final T setTextureRegion(Bounds textureRegion)
    {
        this.textureRegion = textureRegion;
        return (T) this;
    }

    /**
     * Needs 4 floats per vertex, so a sprite of 4 vertices takes 16. null makes draw use one color
     * for every vertex.
     */
    public final T setColors(float[] colors)
    {
        if (colors != null)
        {
            final int size = vertexFloats / glMode.value * 4;
            if (colors.length != size)
                throw new IllegalStateException("colors.length " + colors.length + " must be " + size);
        }
        this.colors = colors;
        return (T) this;
    }

    protected void reset()
    {
        textureRegion = null;
        offsetX = offsetY = pivotX = pivotY = rotation = 0.0f;
        scaleX = scaleY = 1.f;
        colors = null;
        tintColor = 0;
        code0 = 0;
        mirrored = false;
    }

    /**
     * Writes this sprite's vertices, texture coordinates, colors, codes and indices into the batch.
     */
    public
    void draw(MeshBatch batch)
    {
        // A float offset into positions and textureCoords. Colors and codes use 4 floats per
        // vertex, so their start is offset / glMode.value * 4.
        int offset = batch.vertexCount;

        // Must run before the batch arrays are read, since it may replace them.
        batch.ensureCapacity(vertexFloats, indexCount);

        int x = fillVertices(batch.positions, offset, bounds);
        checkLength("Vertexes", offset, x, vertexFloats);

        x = fillTextureCoords(batch.textureCoords, offset, textureRegion);
        checkLength("Textures", offset, x, vertexFloats);

        int colorStart = offset / glMode.value * 4;
        int cindex = colorStart;
        sprite:
        {
            if (colors == null)
            {
                float[] fill = batch.colorData;
                float r1 = 1, g1 = 1, b1 = 1, a1 = 1;

                // A nonzero tintColor gives every vertex that packed color instead of white.
                if (tintColor != 0)
                {
                    r1 = GLUtil.redOf(tintColor);
                    g1 = GLUtil.greenOf(tintColor);
                    b1 = GLUtil.blueOf(tintColor);
                    a1 = GLUtil.alphaOf(tintColor);
                }
                
                for (int i = 0; i < vertexFloats / glMode.value; i++, cindex += 4)
                {
                    fill[cindex] = r1;
                    fill[cindex + 1] = g1;
                    fill[cindex + 2] = b1;
                    fill[cindex + 3] = a1;
                }

                break sprite;
            }
            System.arraycopy(colors, 0, batch.colorData, cindex, colors.length);
            cindex += colors.length;

        }
        checkLength("Colors", colorStart, cindex, vertexFloats / glMode.value * 4);

        // Codes are written only when the batch has a codes array.
        if (batch.codes != null) {
            int codeStart = batch.vertexCount / glMode.value * 4;
            int codeOffset = codeStart;
            float[] set = batch.codes;

            for (int i = 0; i < vertexFloats / glMode.value; i++) {
                set[codeOffset++] = this.code0;
                set[codeOffset++] = this.code1;
                set[codeOffset++] = this.code2;
                set[codeOffset++] = this.code3;
            }

            checkLength("Codes", codeStart, codeOffset, vertexFloats / glMode.value * 4);
        }

        // The third argument is the vertex number of this sprite's first vertex, so its indices
        // point into the shared batch.
        cindex = fillIndices(batch.indices, batch.indexCount, batch.vertexCount / glMode.value);
        checkLength("Indices", batch.indexCount, cindex, indexCount);
        // Runs last, so a failed length check leaves the batch counts unchanged and the next
        // sprite writes over the partial data.
        batch.advance(vertexFloats, indexCount);
    }

    /** Computes vertex position from given source. */
    protected final void transform(float[] data, int offset)
    {
        // Scales, then rotates around (pivotX, pivotY). When mirrored, the offset is added
        // before rotating and turns with it; otherwise it is added after.
        float x = data[offset], y = data[offset + 1];

        x *= scaleX;
        y *= scaleY;
        if (mirrored)
        {
            x += offsetX;
            y += offsetY;
            x -= pivotX;
            y -= pivotY;

            if (rotation != 0)
            {
                // nx is kept separate because rotateY needs the original x.
                float nx = GeometryUtils.rotateX(x, y, rotation);
                y = GeometryUtils.rotateY(x, y, rotation);
                x = nx;
            }

            x += pivotX;
            y += pivotY;
        }
        else
        {
            x -= pivotX;
            y -= pivotY;

            if (rotation != 0)
            {
                float nx = GeometryUtils.rotateX(x, y, rotation);
                y = GeometryUtils.rotateY(x, y, rotation);
                x = nx;
            }
            x += offsetX + pivotX;
            y += offsetY + pivotY;
        }

        data[offset] = x;
        data[offset + 1] = y;

        // In 3D the z coordinate is always 0.
        if (glMode == GLUtil.GL_MODE.GL_3D)
            data[offset + 2] = 0;
    }
}
