/*
 * Color helpers on packed ARGB ints: replacing alpha, and sampling a multi-stop gradient by linear
 * interpolation per channel.
 */
package unnamed;

import android.graphics.Color;

public final class ColorUtils {
   public static int withAlpha(int baseColor, float alpha) {
      // alpha is a 0..1 fraction truncated to 0..255, e.g. 0.5 gives 127.
      return Color.argb((int)(255.0F * alpha), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
   }

   public static int colorAt(int[] colors, float t) {
      if (t <= 0.0F) {
         return colors[0];
      } else if (t >= 1.0F) {
         return colors[colors.length - 1];
      } else {
         // Example: three colors at t 0.75 give pos 1.5, index 1 and fraction 0.5, halfway between
         // colors[1] and colors[2].
         float pos = t * (colors.length - 1);
         int index = (int)pos;
         t = pos - index;
         int c0 = colors[index];
         int c1 = colors[index + 1];
         int a = lerpChannel(Color.alpha(c0), Color.alpha(c1), t);
         int r = lerpChannel(Color.red(c0), Color.red(c1), t);
         int g = lerpChannel(Color.green(c0), Color.green(c1), t);
         int b = lerpChannel(Color.blue(c0), Color.blue(c1), t);
         return Color.argb(a, r, g, b);
      }
   }

   private static int lerpChannel(int a, int b, float t) {
      return a + Math.round(t * (b - a));
   }
}
