/*
 * Mutable 2D float vector with value equality. equals requires exactly the same class and compares
 * each coordinate with Float.compare.
 */
package unnamed;

/**
 * Vector de 2 floats (x, y).
 */
public final class GLPoint {
    // Position X
    public float x;
    // Position Y
    public float y;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GLPoint point = (GLPoint) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f.
        if (Float.compare(point.x, x) != 0) {
            return false;
        }
        if (Float.compare(point.y, y) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // -0.0f == +0.0f, so both zeros hash to 0. Unequal vectors may share a hash, which keeps
        // hashCode consistent with equals.
        int result = (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GLPoint(" + x + ", " + y + ")";
    }
}
