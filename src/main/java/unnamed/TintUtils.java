/*
 * Splits a packed ARGB int into four 0 to 255 channels, passes them as shorts and writes them to
 * the native tint.
 */
package unnamed;

import android.graphics.Color;

import com.google.fpl.liquidfun.liquidfunJNI;

public final class TintUtils {

  public static void setColor(ParticleTint tint, int color) {
    liquidfunJNI.ParticleTint_set(tint.swigCPtr, tint, (short) Color.red(color), (short) Color.green(color), (short) Color.blue(color), (short) Color.alpha(color));
  }

}
