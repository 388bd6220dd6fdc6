package unnamed;

import android.graphics.Color;

import com.dorlavia.android.util.opengl.GLUtil;

/**
 * Rectangle Sprite with border in OpenGL.
 */
public final class GLSpriteBatch extends Sprite<GLSpriteBatch> {
    /**
     * Shared instance: draw() calls reset() on it after every draw, so its colors, border and
     * innerRect never carry over to the next use.
     */
    public static final GLSpriteBatch DEFAULT = new GLSpriteBatch();

    // Color 1 de syntaxe héxadecimal
    private int color1;
    // Color 2 de syntaxe héxadecimal
    private int color2;
    // Tableau de couleur RGBA à deux ligne (bord + intérieur)
    private final float[] colors2 = new float[32];
    // Bounds de l'intérieur pour les coordonnées de texture (null si vide)
    private Bounds innerRect;
    // Epaisseur du bord (ratio, 0.02 par défaut)
    public float borderWidth;

    public GLSpriteBatch() {
        // 16 is the float count fillVertices writes (8 points, x and y each), and 12 is the index
        // count fillIndices writes.
        super(16, 12, GLUtil.GL_MODE.GL_2D);
    }

    @Override
    protected int fillVertices(float[] vertices, int offset, Bounds bounds) {
        // Each corner writes an outer point and then an inner point, going top-left, top-right,
        // bottom-right, bottom-left. Y grows upward, so the top inner point is top - borderWidth.
        final int start = offset;
        // Coin haut gauche (bord + intérieur)
        vertices[offset++] = bounds.left;
        vertices[offset++] = bounds.top;
        vertices[offset++] = bounds.left + borderWidth;
        vertices[offset++] = bounds.top - borderWidth;
        // Coin haut droit
        vertices[offset++] = bounds.right;
        vertices[offset++] = bounds.top;
        vertices[offset++] = bounds.right - borderWidth;
        vertices[offset++] = bounds.top - borderWidth;
        // Coin bas droit
        vertices[offset++] = bounds.right;
        vertices[offset++] = bounds.bottom;
        vertices[offset++] = bounds.right - borderWidth;
        vertices[offset++] = bounds.bottom + borderWidth;
        // Coin bas gauche
        vertices[offset++] = bounds.left;
        vertices[offset++] = bounds.bottom;
        vertices[offset++] = bounds.left + borderWidth;
        vertices[offset++] = bounds.bottom + borderWidth;
        // The transform runs on each x/y pair only after all raw positions are written, so
        // borderWidth is in untransformed bounds units.
        for (int i = start; i < start + vertexFloats; i += 2) {
            transform(vertices, i);
        }
        return offset;
    }

    @Override
    public int fillIndices(short[] indices, int offset, int firstPoint) {
        // Outer points have even offsets and inner points odd ones. The strip alternates
        // outer/inner around the ring and ends on first, second to close it. The repeated first
        // and last indices give degenerate triangles at the edges of the strip. firstPoint + 7
        // must fit in a short.
        final short first = (short) firstPoint;
        final short second = (short) (firstPoint + 1);
        // Triangle strip autour du contour (indices dégénérés aux extrémités)
        indices[offset++] = first;
        indices[offset++] = first;
        indices[offset++] = second;
        indices[offset++] = (short) (firstPoint + 2);
        indices[offset++] = (short) (firstPoint + 3);
        indices[offset++] = (short) (firstPoint + 4);
        indices[offset++] = (short) (firstPoint + 5);
        indices[offset++] = (short) (firstPoint + 6);
        indices[offset++] = (short) (firstPoint + 7);
        indices[offset++] = first;
        indices[offset++] = second;
        indices[offset++] = second;
        return offset;
    }

    public GLSpriteBatch setColors(int color1, int color2) {
        // The array is rebuilt only when a color changes, but setColors(colors2) is called every
        // time.
        if ((this.color1 != color1) || (this.color2 != color2)) {
            this.color1 = color1;
            this.color2 = color2;
            int curColor = color1; // Couleur courante
            // i also moves forward inside the body, so each pass fills one RGBA vertex: 32 floats
            // make 8 vertices. The color is toggled before it is written, so outer points get
            // color2 and inner points get color1.
            for (int i = 0; i < colors2.length; i++) {
                // Switch color 1 <-> color 2
                if (curColor == color1) {
                    curColor = color2;
                } else {
                    curColor = color1;
                }
                // RGBA
                colors2[i++] = GLUtil.redOf(curColor);
                colors2[i++] = GLUtil.greenOf(curColor);
                colors2[i++] = GLUtil.blueOf(curColor);
                colors2[i] = GLUtil.alphaOf(curColor);
            }
        }
        // On envoie le tableau à 2 lignes
        setColors(colors2);
        return this;
    }

    @Override
    protected void reset() {
        super.reset();
        innerRect = null;
        // Ratio 2% epaisseur bord
        borderWidth = 0.02F;
        // Noir Opaque, rebuilt into colors2 (still null while the constructor runs, when color1,
        // color2 and colors2 are all 0)
        if (colors2 != null) {
            setColors(Color.BLACK, Color.TRANSPARENT);
        }
    }

    @Override
    public void draw(MeshBatch batch) {
        // Draw
        super.draw(batch);
        // Reset singleton
        if (this == DEFAULT) {
            reset();
        }
    }

    @Override
    protected int fillTextureCoords(float[] texCoords, int offset, Bounds bounds) {
        // With no innerRect, all 8 texture coordinates sample the single center point of bounds.
        if (innerRect == null) {
            // Aucune texture coords : centre du bound
            final int end = offset + vertexFloats;
            while (offset < end) {
                texCoords[offset++] = bounds.centerX();
                texCoords[offset++] = bounds.centerY();
            }
        } else {
            // Contour 9-patch
            texCoords[offset++] = bounds.left;
            texCoords[offset++] = bounds.top;
            texCoords[offset++] = innerRect.left;
            texCoords[offset++] = innerRect.top;
            texCoords[offset++] = bounds.right;
            texCoords[offset++] = bounds.top;
            texCoords[offset++] = innerRect.right;
            texCoords[offset++] = innerRect.top;
            texCoords[offset++] = bounds.right;
            texCoords[offset++] = bounds.bottom;
            texCoords[offset++] = innerRect.right;
            texCoords[offset++] = innerRect.bottom;
            texCoords[offset++] = bounds.left;
            texCoords[offset++] = bounds.bottom;
            texCoords[offset++] = innerRect.left;
            texCoords[offset++] = innerRect.bottom;
        }
        return offset;
    }
}
