/*
 * A sprite whose vertices form a grid of columns by two rows over its bounds. Texture coordinates
 * use the same grid over the texture region, and the indices form a single triangle strip. DEFAULT
 * is a shared instance that resets after every draw, so settings applied to it last for one draw.
 */
package unnamed;

import com.dorlavia.android.util.opengl.GLUtil;

public final class GridSprite extends Sprite<GridSprite> {

    public static final GridSprite DEFAULT = new GridSprite();

    private final int rows, columns;
    private GridMesh cachedMesh;

    public
    GridSprite()
    {
        this(2);
    }

    public
    GridSprite(int size)
    {
        // fillIndices writes 2 * columns + 2 indices for the two rows, and Sprite.draw checks that
        // against the count declared here.
        super((size*2)*GLUtil.GL_MODE.GL_2D.value, ((size+1))*GLUtil.GL_MODE.GL_2D.value*1, GLUtil.GL_MODE.GL_2D);
        columns = size;
        // Rows are fixed at 2, so the loop for further rows in fillIndices never runs.
        rows = 2;
    }

    private int fillGrid(float[] data, int offset, Bounds bounds, boolean applyGLTransforms)
    {
        // Example: width 10 with 3 columns gives stepX 5, so x is left, left+5, left+10; row 0 is
        // at top and row 1 at top minus height, the bottom.
        float stepX = bounds.width() / (columns - 1);
        float stepY = bounds.height() / (rows - 1);

        for (int y = 0; y < rows; y++)
            for (int x = 0; x < columns; x++)
            {
                data[offset] = bounds.left + stepX * x;
                data[offset + 1] = bounds.top - stepY * y;
                // Only positions go through transform; texture coordinates stay on the raw region
                // grid.
                if (applyGLTransforms) transform(data, offset);
                offset += glMode.value;
            }
        return offset;
    }

    @Override protected final int fillVertices(float[] positions, int offset, Bounds source)
    {
        return fillGrid(positions, offset, source, true);
    }

    /** Triangle strip over the first row, repeated for each further row. */
    @Override protected final int fillIndices(short[] indices, int offset, int indexOffset)
    {
        final int start = offset;
        // For columns 2 and indexOffset 0 this writes 0,0,2,1,3,3. The doubled first and last
        // indices make degenerate triangles that join this strip to its neighbours in the batch's
        // shared strip.
        indices[offset++] = (short) (indexOffset);
        indices[offset++] = (short) (indexOffset);

        indices[offset++] = (short) (indexOffset + columns);

        // Each index is the one two places back plus one, so the strip alternates between the top
        // row and the row below it.
        for (int x = 0; x < columns * 2 -2 ; x++)
            indices[offset] = (short) (indices[offset++ - 2] + 1);


        indices[offset] = indices[offset-1];
        offset++;
        final int stripEnd = offset;
        for(int y = 1 ; y <  rows - 1 ; y++ )
            for(int x = start; x < stripEnd ; x++)
            indices[offset++] = (short) (indices[x] + (y *columns));

        return offset;
    }

    @Override protected final void reset()
    {
        super.reset();
        cachedMesh = null;
    }

    @Override protected final int fillTextureCoords(float[] coords, int offset, Bounds source)
    {
        return fillGrid(coords, offset, source, false);
    }

    @Override public final void draw(MeshBatch mb)
    {
        super.draw(mb);
        if (this == DEFAULT) reset();
    }
}
