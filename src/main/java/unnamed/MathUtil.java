package unnamed;

/** Math utility class. */
public final class MathUtil
{
    /** Returns the value t in the range [0, 1] where v = a + (b - a) * t. */
    public static float inverseLerp(final float v, final float a, final float b)
    {
        // For b > a: v 15, a 10 and b 20 give 0.5. A v below a gives 0, and one above b gives 1.
        return Math.min(Math.max(v - a, 0f), b - a) / (b - a);
    }

    public static int clampColor(int colorComp)
    {
        return Math.max(Math.min(colorComp, 255), 0);
    }

    public static float clamp(final float v, final float min, final float max) {
        return Math.max(Math.min(v, max), min);
    }

    public static float lerp(float t, float a, float b) {
        // t is clamped, so lerp(0.5, 10, 20) is 15 and lerp(2, 10, 20) is 20.
        return a + (b - a) * Math.min(Math.max(t, 0), 1);
    }
}
