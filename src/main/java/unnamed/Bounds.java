package unnamed;

/**
 * RECT (left, top, right, bottom) OpenGL Normalisé.
 */
public final class Bounds {

    public float left;
    public float top;
    public float right;
    public float bottom;
    public float[] data;

    public Bounds() {
    }

    /**
     * Constructeur (left, top, right, bottom).
     */
    public Bounds(float left, float top, float right, float bottom) {
        set(left, top, right, bottom);
    }

    /**
     * Copies the four edges only and leaves data null. A null argument throws
     * NullPointerException.
     */
    public Bounds(Bounds glRect) {
        copyFrom(glRect);
    }

    /**
     * Largeur : right - left.
     */
    public float width() {
        return right - left;
    }

    /**
     * Hauteur : top - bottom.
     */
    public float height() {
        // Y axis points up, so a well-formed bound has top >= bottom and a positive height.
        return top - bottom;
    }

    /**
     * SET (left, top, right, bottom).
     */
    public Bounds set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return this;
    }

    /**
     * COPY FROM GLRect.
     */
    public Bounds copyFrom(Bounds glRect) {
        set(glRect.left, glRect.top, glRect.right, glRect.bottom);
        return this;
    }

    /**
     * CENTRE X DE CE BOUND.
     */
    public float centerX() {
        return left + width() * 0.5F;
    }

    /**
     * CENTRE Y DE CE BOUND.
     */
    public float centerY() {
        // Centers are measured from left and bottom. For (-1, 1, 1, -1) that gives (0, 0).
        return bottom + height() * 0.5F;
    }

    /**
     * DEPLACER EN X DE N POS
     */
    public Bounds translateX(float dX) {
        left += dX;
        right += dX;
        return this;
    }

    public Bounds translateY(float dY) {
        top += dY;
        bottom += dY;
        return this;
    }

    /**
     * DEFINIR LA TAILLE ET LE CENTRE DE CE BOUND.
     */
    public Bounds setCentered(final float width, final float height, final float centerX, final float centerY) {
        // Example: width 2, height 1, center (0, 0) gives left -1, right 1, top 0.5, bottom -0.5.
        final float halfWidth = width * 0.5F;
        left = centerX - halfWidth;
        right = centerX + halfWidth;
        final float halfHeight = height * 0.5F;
        top = centerY + halfHeight;
        bottom = centerY - halfHeight;
        return this;
    }

    /**
     * Moves the bound so its bottom is at y; the height is kept.
     */
    public Bounds setBottom(float y) {
        return translateY(y - bottom);
    }

    /**
     * Moves the bound so its center is at y; the height is kept.
     */
    public Bounds setCenterY(float y) {
        return translateY(y - centerY());
    }

    public float halfWidth() {
        return width() * 0.5F;
    }

    public float halfHeight() {
        return height() * 0.5F;
    }

    /**
     * SCALER LE BOUND.
     */
    public Bounds scale(float factor) {
        // Scales about the origin, not the center. (1, 2, 3, 0) scaled by 2 becomes (2, 4, 6, 0).
        left *= factor;
        right *= factor;
        top *= factor;
        bottom *= factor;
        return this;
    }

    /**
     * TESTER SI UN POINT INTERSECT AVEC LA ZONE DE CE BOUND.
     */
    public boolean contains(float xNorm, float yNorm) {
        // An inverted bound contains no point. Edges count as inside.
        return (left <= right) && (bottom <= top)
                && (xNorm >= left) && (xNorm <= right)
                && (yNorm >= bottom) && (yNorm <= top);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Bounds bounds = (Bounds) o;
        // Compares with ==, so 0.0f equals -0.0f (matching hashCode) and a NaN edge is never
        // equal.
        if (left != bounds.left) {
            return false;
        }
        if (top != bounds.top) {
            return false;
        }
        if (right != bounds.right) {
            return false;
        }
        return bottom == bounds.bottom;
    }

    @Override
    public int hashCode() {
        int result = (left != +0.0f ? Float.floatToIntBits(left) : 0);
        result = 31 * result + (top != +0.0f ? Float.floatToIntBits(top) : 0);
        result = 31 * result + (right != +0.0f ? Float.floatToIntBits(right) : 0);
        result = 31 * result + (bottom != +0.0f ? Float.floatToIntBits(bottom) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GLRect(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}
