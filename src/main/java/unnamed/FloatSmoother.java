/*
 * Exponential smoothing from 0: smoothing 0.5 and target 10 twice give 5, then 7.5.
 */
package unnamed;

public final class FloatSmoother {

    public float smoothing;

    private float smoothed;

    public FloatSmoother(float smoothing) {
        this.smoothing = MathUtil.clamp(smoothing, 0f, 1f);
    }

    public final float smooth(float target){
        smoothed = target * smoothing + smoothed * (1f - smoothing);
        return smoothed;
    }
}
