/*
 * Holds the adjustable parameters of one color effect and turns them into a ColorMatrixColorFilter
 * and an optional PorterDuff transfer mode. BitmapUtils reads passes and xfermode directly and
 * calls toColorFilter for each draw, so field changes take effect on the next filter built.
 * setMode picks the transfer mode by index into the fixed MODES table.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class ColorHueFilter {
   public static final PorterDuff.Mode[] MODES;
   public float hue;
   public float lumR;
   public float lumG;
   public float lumB;
   public float contrast;
   public float brightness;
   public int passes = 1;
   public PorterDuffXfermode xfermode;

   public final ColorFilter toColorFilter() {
      // Base matrix multiplies R, G and B by contrast and adds brightness as an offset, leaving
      // alpha as is; contrast 1 and brightness 0 give the identity.
      ColorMatrix matrix = new ColorMatrix(new float[]{this.contrast, 0.0F, 0.0F, 0.0F, this.brightness, 0.0F, this.contrast, 0.0F, 0.0F, this.brightness, 0.0F, 0.0F, this.contrast, 0.0F, this.brightness, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
      float hue = this.hue;
      float lumR = this.lumR;
      float lumG = this.lumG;
      float lumB = this.lumB;
      // hue in degrees, clamped to [-180, 180] and converted to radians
      hue = Math.min(180.0F, Math.max(-180.0F, hue)) / 180.0F * (float) Math.PI;
      // A hue of zero skips rotation, so the filter is only contrast and brightness.
      if (hue != 0.0F) {
         float cos = (float) Math.cos(hue);
         float sin = (float) Math.sin(hue);
         float[] matrix2 = new float[25];
         // With hue 0 (cos 1, sin 0) row 0 becomes lumR + (1 - lumR) = 1, 0, 0, so the rotation
         // rows reduce to identity; nonzero hue mixes channels around the lum weights.
         matrix2[0] = lumR + (1.0F - lumR) * cos + -lumR * sin;
         matrix2[1] = lumG + -lumG * cos + -lumG * sin;
         matrix2[2] = lumB + -lumB * cos + (1.0F - lumB) * sin;
         matrix2[3] = 0.0F;
         matrix2[4] = 0.0F;
         matrix2[5] = lumR + -lumR * cos + 0.143F * sin;
         matrix2[6] = lumG + (1.0F - lumG) * cos + 0.14F * sin;
         matrix2[7] = lumB + -lumB * cos + -0.283F * sin;
         matrix2[8] = 0.0F;
         matrix2[9] = 0.0F;
         matrix2[10] = lumR + -lumR * cos + -(1.0F - lumR) * sin;
         matrix2[11] = lumG + -lumG * cos + lumG * sin;
         matrix2[12] = lumB + (1.0F - lumB) * cos + lumB * sin;
         matrix2[13] = 0.0F;
         matrix2[14] = 0.0F;
         matrix2[15] = 0.0F;
         matrix2[16] = 0.0F;
         matrix2[17] = 0.0F;
         matrix2[18] = 1.0F;
         matrix2[19] = 0.0F;
         matrix2[20] = 0.0F;
         matrix2[21] = 0.0F;
         matrix2[22] = 0.0F;
         matrix2[23] = 0.0F;
         matrix2[24] = 1.0F;
         // postConcat applies the hue rotation after contrast and brightness; only the first 20
         // entries form the 4x5 matrix.
         matrix.postConcat(new ColorMatrix(matrix2));
      }

      return new ColorMatrixColorFilter(matrix);
   }

   public final void setMode(int i) {
      // An out-of-range index clears the transfer mode, so painting falls back to the Paint
      // default.
      if (i >= 0 && i < MODES.length) {
         this.xfermode = new PorterDuffXfermode(MODES[i]);
      } else {
         this.xfermode = null;
      }

   }

   public final String toString() {
      // passes is printed under the label nbPass.
      return "ColorHue{hue=" + hue + ", lumR=" + lumR + ", lumG=" + lumG + ", lumB=" + lumB + ", contrast=" + contrast + ", brightness=" + brightness + ", nbPass=" + passes + ", mode=" + xfermode + "}";
   }

   static {
      // Positions are the integer codes accepted by setMode, so reordering entries changes the
      // meaning of stored indices.
      PorterDuff.Mode[] modes = new PorterDuff.Mode[16];
      modes[0] = PorterDuff.Mode.CLEAR;
      modes[1] = PorterDuff.Mode.SRC;
      modes[2] = PorterDuff.Mode.DST;
      modes[3] = PorterDuff.Mode.SRC_OVER;
      modes[4] = PorterDuff.Mode.DST_OVER;
      modes[5] = PorterDuff.Mode.SRC_IN;
      modes[6] = PorterDuff.Mode.DST_IN;
      modes[7] = PorterDuff.Mode.SRC_OUT;
      modes[8] = PorterDuff.Mode.DST_OUT;
      modes[9] = PorterDuff.Mode.SRC_ATOP;
      modes[10] = PorterDuff.Mode.DST_ATOP;
      modes[11] = PorterDuff.Mode.XOR;
      modes[12] = PorterDuff.Mode.DARKEN;
      modes[13] = PorterDuff.Mode.LIGHTEN;
      modes[14] = PorterDuff.Mode.MULTIPLY;
      modes[15] = PorterDuff.Mode.SCREEN;
      MODES = modes;
   }
}
