package unnamed;

/**
 * <p>
 * GLViewport to convert pixel coordinates.
 * </p>
 */
public final class GLViewport {
    /**
     * Enabled.
     */
    public boolean enabled;
    /**
     * Bounds
     */
    public Bounds bounds;
    /**
     * Echelle X.
     */
    public float scaleX;
    /**
     * Echelle Y.
     */
    public float scaleY;
    /**
     * Set when bounds or scale change, until the renderer rebuilds its projection matrix.
     */
    public boolean dirty;

    /**
     * @param x pixel X.
     * @return X engine
     */
    public float toEngineX(float x) {
        // bounds must be set before use. With left -1 and scaleX 0.002, pixel 500 maps to 0.
        return bounds.left + x * scaleX;
    }

    /**
     * @param y pixel Y.
     * @return Y engine
     */
    public float toEngineY(float y) {
        // There is no built-in flip: the sign of scaleY alone decides whether pixel Y runs up or
        // down.
        return bounds.top + y * scaleY;
    }
}
