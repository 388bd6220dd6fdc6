/*
 * Decodes drawable resources into ARGB_8888 bitmaps, optionally subsampled, converts dp to pixels,
 * computes a centred fit rectangle, and applies lists of ColorEffect entries to bitmaps.
 * applyEffects first makes the input mutable, either by flipping its mutability flag through
 * reflection or by copying its pixels into a new bitmap, then either filters the bitmap in place
 * (one effect without a region) or hands off to applyEffectsCopy, which draws onto a fresh bitmap
 * and recycles the input. Each effect's ColorHueFilter supplies the color filter, the transfer
 * mode and the number of passes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BitmapUtils {
    private static final Paint smoothPaint = newPaint();
    private static final RectF tmpRectF = new RectF();
    private static final Rect tmpRect = new Rect();
    private static final Paint smoothPaintCopy = newPaint();
    private static final DisplayMetrics displayMetrics = new DisplayMetrics();
    private static final Point tmpPoint = new Point();

    // doubles the sample size while either half dimension still fits, capped at 2
    private static int calculateSampleSize(int width, int height, int reqWidth, int reqHeight) {
        // Example: 4000x3000 with a 1000x1000 request gives halves 2000x1500; sample 1 and 2 still
        // fit, 4 does not (500 and 375), so the loop ends at 4 and the cap returns 2. If neither
        // dimension exceeds the request the result stays 1.
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            for (int halfWidth = width / 2; halfHeight / sampleSize >= reqHeight || halfWidth / sampleSize >= reqWidth; sampleSize *= 2) {
            }
            if (sampleSize > 2) {
                sampleSize = 2;
            }
        }
        return sampleSize;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds positive results to nearest, e.g. 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Bitmap decodeResource(Resources res, int pictureID) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        // inScaled false keeps the resource's stored pixel size instead of scaling it to the
        // screen density.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeResource(res, pictureID, options);
    }

    public static Bitmap decodeResourceScaled(Resources res, int resID, int width, int height, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The width and height come from the caller, not from the resource, so they must match the
        // resource's real size for the sample size to be right.
        options.inSampleSize = calculateSampleSize(width, height, reqWidth, reqHeight);
        return BitmapFactory.decodeResource(res, resID, options);
    }

    public static Bitmap makeMutable(Bitmap bitmap) {
        try {
            // On success the same instance is returned, now reporting itself as mutable.
            Field field = bitmap.getClass().getDeclaredField("mIsMutable");
            field.setAccessible(true);
            field.set(bitmap, true);
            return bitmap;
        } catch (Exception exception) {
            // reflection failed: copy the pixels into a new mutable bitmap
            Logger.getLogger(BitmapUtils.class.getName()).log(Level.INFO, exception.getMessage());
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap.Config oldConfig = bitmap.getConfig();
            // The buffer holds rowBytes times height bytes, which is exactly what
            // copyPixelsToBuffer writes.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bitmap.getRowBytes() * height);
            byteBuffer.order(ByteOrder.nativeOrder());
            bitmap.copyPixelsToBuffer(byteBuffer);
            // The original is recycled here, so callers must use only the returned bitmap once
            // this path runs.
            bitmap.recycle();
            System.gc();
            Bitmap newBitmap = Bitmap.createBitmap(width, height, oldConfig);
            ((Buffer) byteBuffer).position(0);
            newBitmap.copyPixelsFromBuffer(byteBuffer);
            return newBitmap;
        }
    }

    public static Bitmap applyEffects(Bitmap bitmap, List<ColorEffect> effects) {
        if (!(bitmap == null || bitmap.isMutable())) {
            bitmap = makeMutable(bitmap);
        }
        // Locking on the list keeps its size and entries stable for the whole pass, against other
        // code that also locks on it.
        synchronized (effects) {
            int count;
            // Only a single whole-image effect is drawn in place; an empty list, several effects
            // or any region go through the copy path, which returns a different bitmap and
            // recycles this one.
            if (effects.size() == 1 && effects.get(0).region == null) {
                Canvas canvas = new Canvas(bitmap);
                ColorHueFilter colorHue = effects.get(0).colorHue;
                int nbPass = colorHue.passes;
                Paint paint = new Paint(smoothPaint.getFlags());
                paint.setColorFilter(colorHue.toColorFilter());
                paint.setXfermode(colorHue.xfermode);
                // Each pass draws the bitmap's current pixels back over itself through the filter
                // and transfer mode; passes of 0 leave it unchanged.
                for (count = 0; count < nbPass; count++) {
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
                }
            } else {
                bitmap = applyEffectsCopy(bitmap, effects);
            }
        }
        return bitmap;
    }

    public static Paint newPaint() {
        return new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public static ScaleInfo computeFit(int sourceWidth, int sourceHeight, float targetWidth, float targetHeight) {
        // The smaller ratio gives the largest rectangle of the target's aspect that fits in the
        // source. Example: source 1000x500, target 200x200 gives ratios 5 and 2.5, scale 2.5,
        // scaled 500x500, offsets 250 and 0.
        float scale = Math.min(sourceWidth / targetWidth, sourceHeight / targetHeight);
        int scaledWidth = (int) (targetWidth * scale);
        int scaledHeight = (int) (targetHeight * scale);
        int offsetX = (sourceWidth - scaledWidth) / 2;
        int offsetY = (sourceHeight - scaledHeight) / 2;
        return new ScaleInfo((int) targetWidth,
                (int) targetHeight,
                scaledWidth, scaledHeight,
                sourceWidth, sourceHeight,
                offsetX, offsetY,
                scale);
    }

    private static Bitmap applyEffectsCopy(Bitmap bitmap, List<ColorEffect> effects) {
        int count;
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Starts the result as a full copy so areas outside every region keep the original pixels.
        canvas.drawBitmap(bitmap, rect, rect, smoothPaint);
        for (ColorEffect effect : effects) {
            if (effect.region == null) {
                // A region-less effect wipes the whole canvas, so it discards whatever earlier
                // effects in the list drew.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } else {
                Paint paint = new Paint();
                paint.setColor(Color.TRANSPARENT);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                // Clearing only the region lets later draws replace it rather than blend with the
                // copied pixels; an overlapping later region overwrites earlier ones.
                canvas.drawRect(effect.region, paint);
            }
            ColorHueFilter colorHue = effect.colorHue;
            int nbPass = colorHue.passes;
            Paint paint1 = new Paint(smoothPaint.getFlags());
            paint1.setColorFilter(colorHue.toColorFilter());
            paint1.setXfermode(colorHue.xfermode);
            for (count = 0; count < nbPass; count++) {
                if (effect.region == null) {
                    // Every pass reads from the untouched input, not from the result, so effects
                    // do not compound across entries.
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint1);
                } else {
                    canvas.drawBitmap(bitmap, effect.region, effect.region, paint1);
                }
            }
        }
        // The input is recycled after drawing, so callers must switch to the returned bitmap.
        bitmap.recycle();
        return result;
    }

    public final static class ScaleInfo {
        public final float scale;
        public final int scaledHeight;
        public final int scaledWidth;
        public final int sourceHeight;
        public final int sourceWidth;
        public final int targetHeight;
        public final int targetWidth;
        public final int offsetX;
        public final int offsetY;

        /**
         * Argument order is target, scaled, source, offset, then scale, which differs from the
         * field order above.
         */
        public ScaleInfo(int targetWidth, int targetHeight, int scaledWidth, int scaledHeight, int sourceWidth, int sourceHeight, int offsetX, int offsetY, float scale) {
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
            this.scaledWidth = scaledWidth;
            this.scaledHeight = scaledHeight;
            this.sourceWidth = sourceWidth;
            this.sourceHeight = sourceHeight;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scale = scale;
        }
    }
}
