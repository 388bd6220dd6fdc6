/*
 * Pairs a hue filter with the rectangle it applies to. Both are stored as given and may be null.
 */
package unnamed;

import android.graphics.Rect;

/**
 * A filter drawn over one region of a bitmap (BitmapUtils.applyEffects); a null region is the
 * whole bitmap.
 */
public class ColorEffect {
	public final ColorHueFilter colorHue;
	public final Rect region;

	public ColorEffect(ColorHueFilter colorHue, Rect region) {
		this.colorHue = colorHue;
		this.region = region;
	}
}
