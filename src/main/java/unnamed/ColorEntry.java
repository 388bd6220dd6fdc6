/*
 * ColorEffect that either marks how a hue-preview layer is coloured or carries a filter for a
 * region.
 */
package unnamed;

import android.graphics.Rect;

/**
 * A colour layer: in the hue preview, keepOriginal layers take the sliders' filter and a layer
 * with a preferenceKey takes the hue stored under it; on a skin texture, the filter of a region.
 */
public class ColorEntry extends ColorEffect {
	public final boolean keepOriginal;
	public final String preferenceKey;

	public ColorEntry(boolean keepOriginal, String preferenceKey) {
		// A preference-driven layer has no filter or region of its own.
		super(null, null);
		this.keepOriginal = keepOriginal;
		this.preferenceKey = preferenceKey;
	}

	public ColorEntry(ColorHueFilter colorHue, Rect region) {
		super(colorHue, region);
		// A region filter is never keepOriginal and has no preference key.
		this.keepOriginal = false;
		this.preferenceKey = null;
	}
}
