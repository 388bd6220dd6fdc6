/*
 * Smooths a point 20% toward each target from (0,0), writing the result into target. Example:
 * target (10,10) gives (2,2). snapTo restarts smoothing from a given point.
 */
package unnamed;

import android.graphics.PointF;

public final class PointSmoother {
    private final PointF smoothed = new PointF();
    private float smoothing = MathUtil.clamp(.2f, 0f, 1f);

    public final PointF smooth(PointF target){
        smoothed.x = target.x * smoothing + smoothed.x * (1f - smoothing);
        smoothed.y = target.y * smoothing + smoothed.y * (1f - smoothing);
        target.x = smoothed.x; target.y = smoothed.y;
        return target;
    }

    public final void snapTo(float x, float y){
        smoothed.x = x;
        smoothed.y = y;
    }
}
