/*
 * Plane geometry helpers: point-to-line distance, rotating a vector by an angle in radians,
 * rounding to decimal places, and offsetting a point along a direction.
 */
package unnamed;

import android.graphics.PointF;

public final class GeometryUtils {
   public static double distanceToLine(double x1, double y1, double x2, double y2, double px, double py) {
      double dx = x2 - x1;
      double dy = y2 - y1;
      double apx = px - x1;
      double apy = py - y1;
      // The squared projection length (dp squared over lenSq) is subtracted from the squared
      // distance to the first point. Example: line (0,0)-(2,0), point (1,3): 1 + 9 - 1 = 9,
      // distance 3.
      double dp = apx * dx + apy * dy;
      double lenSq = dx * dx + dy * dy;
      double t = dp * dp / lenSq;
      double distSq = apx * apx + apy * apy - t;
      // Rounding can push the difference slightly below zero, which would make sqrt return NaN.
      if (distSq < 0.0D) {
         distSq = 0.0D;
      }

      return Math.sqrt(distSq);
   }

   public static float rotateX(float x, float y, float angle) {
      return (float)(x * Math.cos(angle) - y * Math.sin(angle));
   }

   public static float rotateY(float x, float y, float angle) {
      return (float)(x * Math.sin(angle) + y * Math.cos(angle));
   }

   public static float roundTo(float value, int decimals) {
      float factor = (float)Math.pow(10.0D, decimals);
      // Example: 3.14159 with 2 decimals gives round(314.159) = 314, then 3.14.
      return Math.round(value * factor) / factor;
   }

   public static PointF polarOffset(PointF out, PointF origin, double angle, float radius) {
      float x = origin.x;
      float y = origin.y;
      float a = (float)angle;
      // Rotating (radius, 0) gives the point radius away from origin along angle; out is filled
      // and returned.
      out.x = x + rotateX(radius, 0.0F, a);
      out.y = y + rotateY(radius, 0.0F, a);
      return out;
   }
}
