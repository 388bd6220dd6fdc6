/*
 * Builds a color-adjustment panel that stacks several source images into one output bitmap, shown
 * above a set of seek bars whose positions define a hue filter. The constructor decodes the
 * images, creates all eight bars for the configured mode, and draws once. After that, every bar
 * change calls redraw, which clears the output and paints each image again using the bars' filter,
 * a filter stored in preferences, or no filter. getColorHue turns the bar positions into a filter,
 * and getProgress writes them back into the shared configuration so the owner can persist them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlavia.android.util.widget.colorpicker.ColorPickerHueConfiguration;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ColorHuePicker extends ColorPickerBaseLayout {

	/**
	 * Receives the chosen settings as one semicolon-separated string; the implementation in
	 * ColorHuePreference selects and persists it.
	 */
	public interface ConfigChangeListener {
		void onConfigChanged(String hue);
	}

	private ImageView	imageView;
	private Canvas			canvas;
	/**
	 * One paint is shared by all filtered draws; redraw sets its filter and transfer mode again
	 * before each image.
	 */
	private final Paint			paint;

	/**
	 * Output image that canvas draws into and imageView displays; it is public so the owner can
	 * recycle it.
	 */
	public Bitmap					bitmap;
	/**
	 * Source images in colorEntries order, each mapped to its drawing rule; insertion order is the
	 * paint order, so later entries cover earlier ones.
	 */
	public LinkedHashMap<Bitmap, ColorEntry>	bitmapEntries	= new LinkedHashMap<>();
	/**
	 * Source and destination rectangle for every draw, taken from the first decoded image, so that
	 * image fixes the output size.
	 */
	private Rect					bounds;

	private SeekBar				seekBarHue;
	private SeekBar				seekBarLumR;
	private SeekBar				seekBarLumG;
	private SeekBar				seekBarLumB;
	private SeekBar				seekBarContrast;
	private SeekBar				seekBarBrightness;
	private SeekBar				seekBarMode;
	private SeekBar				seekBarPassage;

	private TextView			textViewHue;
	private TextView			textViewLumR;
	private TextView			textViewLumG;
	private TextView			textViewLumB;
	private TextView			textViewContrast;
	private TextView			textViewBrightness;
	private TextView			textViewPassage;
	private TextView			textViewMode;

	private SharedPreferences			preferences;

	private ColorPickerHueConfiguration configuration;

	public ColorHuePicker(Context context, int backgroundColor, LinkedHashMap<Integer, ColorEntry> colorEntries, ColorPickerHueConfiguration configuration, SharedPreferences preferences) {

		super(context);

		this.preferences = preferences;
		this.setBackgroundColor(backgroundColor);
		this.configuration = configuration;

		paint = BitmapUtils.newPaint();

		// colorEntries must hold at least one entry, because bounds, and with it the output
		// bitmap, come from the first one.
		for (Map.Entry<Integer, ColorEntry> entry : colorEntries.entrySet()) {

			Bitmap b = BitmapUtils.decodeResource(context.getResources(), entry.getKey());

			if (bounds == null) {
				bounds = new Rect(0, 0, b.getWidth(), b.getHeight());
			}

			// Immutable decodes are replaced by the result of makeMutable before being stored as
			// keys.
			if (b != null && !b.isMutable()) {
				b = BitmapUtils.makeMutable(b);
			}

			bitmapEntries.put(b, entry.getValue());
		}

		// ARGB_8888 keeps an alpha channel, so the transparent clear in redraw shows the image
		// view's background.
		bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);

		canvas = new Canvas(bitmap);

		imageView = new ImageView(context);
		ImageViewStyler.styleImageView(imageView);
		this.setCenter(imageView);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		textViewHue = new TextView(context);
		textViewLumR = new TextView(context);
		textViewLumG = new TextView(context);
		textViewLumB = new TextView(context);
		textViewContrast = new TextView(context);
		textViewBrightness = new TextView(context);
		textViewPassage = new TextView(context);
		textViewMode = new TextView(context);

		// Every case below assigns all eight bars because getColorHue and getProgress read each
		// one; a mode outside these three cases would leave them null.
		seekBarHue = null;
		seekBarLumR = null;
		seekBarLumG = null;
		seekBarLumB = null;
		seekBarContrast = null;
		seekBarBrightness = null;
		seekBarMode = null;
		seekBarPassage = null;

		// ALL shows every bar with a label. HUE_BRIGHTNESS shows only hue and brightness,
		// unlabeled and padded by 10 dp. HUE shows only hue. Bars built with a null layout stay
		// off screen but still supply their configured starting value.
		switch (configuration.mode) {
			case ALL:
				seekBarHue = createSeekBar(context, configuration.hueMin, configuration.hueMax, configuration.hueValue, textViewHue, "Hue", linearLayout);
				seekBarLumR = createSeekBar(context, configuration.lumRMin, configuration.lumRMax, configuration.lumRValue, textViewLumR, "LumR", linearLayout);
				seekBarLumG = createSeekBar(context, configuration.lumGMin, configuration.lumGMax, configuration.lumGValue, textViewLumG, "LumG", linearLayout);
				seekBarLumB = createSeekBar(context, configuration.lumBMin, configuration.lumBMax, configuration.lumBValue, textViewLumB, "LumB", linearLayout);
				seekBarContrast = createSeekBar(context, configuration.contrastMin, configuration.contrastMax, configuration.contrastValue, textViewContrast, "Cont", linearLayout);
				seekBarBrightness = createSeekBar(context, configuration.brightnessMin, configuration.brightnessMax, configuration.brightnessValue, textViewBrightness, "Lum", linearLayout);
				seekBarMode = createSeekBar(context, configuration.modeMin, configuration.modeMax, configuration.modeValue, textViewMode, "Mode", linearLayout);
				seekBarPassage = createSeekBar(context, configuration.passMin, configuration.passMax, configuration.passValue, textViewPassage, "Pass", linearLayout);
			break;

			case HUE_BRIGHTNESS:
				seekBarHue = createSeekBar(context, configuration.hueMin, configuration.hueMax, configuration.hueValue, null, "Hue", linearLayout);
				seekBarHue.setPadding(BitmapUtils.dpToPx(context,10), BitmapUtils.dpToPx(context,10),BitmapUtils.dpToPx(context,10), BitmapUtils.dpToPx(context,10));
				seekBarLumR = createSeekBar(context, configuration.lumRMin, configuration.lumRMax, configuration.lumRValue, null, "LumR", null);
				seekBarLumG = createSeekBar(context, configuration.lumGMin, configuration.lumGMax, configuration.lumGValue, null, "LumG", null);
				seekBarLumB = createSeekBar(context, configuration.lumBMin, configuration.lumBMax, configuration.lumBValue, null, "LumB", null);
				seekBarContrast = createSeekBar(context, configuration.contrastMin, configuration.contrastMax, configuration.contrastValue, null, "Cont", null);
				seekBarBrightness = createSeekBar(context, configuration.brightnessMin, configuration.brightnessMax, configuration.brightnessValue, null, "Lum", linearLayout);
				seekBarBrightness.setPadding(BitmapUtils.dpToPx(context,10), BitmapUtils.dpToPx(context,10),BitmapUtils.dpToPx(context,10), BitmapUtils.dpToPx(context,10));
				seekBarMode = createSeekBar(context, configuration.modeMin, configuration.modeMax, configuration.modeValue, null, "Mode", null);
				seekBarPassage = createSeekBar(context, configuration.passMin, configuration.passMax, configuration.passValue, null, "Pass", null);
			break;

			case HUE:
				seekBarHue = createSeekBar(context, configuration.hueMin, configuration.hueMax, configuration.hueValue, null, "Hue", linearLayout);
				seekBarHue.setPadding(BitmapUtils.dpToPx(context,10), BitmapUtils.dpToPx(context,10),BitmapUtils.dpToPx(context,10), BitmapUtils.dpToPx(context,10));
				seekBarLumR = createSeekBar(context, configuration.lumRMin, configuration.lumRMax, configuration.lumRValue, null, "LumR", null);
				seekBarLumG = createSeekBar(context, configuration.lumGMin, configuration.lumGMax, configuration.lumGValue, null, "LumG", null);
				seekBarLumB = createSeekBar(context, configuration.lumBMin, configuration.lumBMax, configuration.lumBValue, null, "LumB", null);
				seekBarContrast = createSeekBar(context, configuration.contrastMin, configuration.contrastMax, configuration.contrastValue, null, "Cont", null);
				seekBarBrightness = createSeekBar(context, configuration.brightnessMin, configuration.brightnessMax, configuration.brightnessValue, null, "Lum", null);
				seekBarMode = createSeekBar(context, configuration.modeMin, configuration.modeMax, configuration.modeValue, null, "Mode", null);
				seekBarPassage = createSeekBar(context, configuration.passMin, configuration.passMax, configuration.passValue, null, "Pass", null);
			break;
		}
		this.setBottom(linearLayout);

		imageView.setPadding(0, BitmapUtils.dpToPx(context,10), 0, 0);
		imageView.setAdjustViewBounds(true);
		imageView.setImageBitmap(bitmap);
		// This color shows through the pixels that redraw leaves transparent.
		imageView.setBackgroundColor(configuration.backgroundColor);
		// First draw with the starting bar positions; no draw happened while the bars were
		// created, because each listener is attached after its setProgress.
		redraw();
	}

	/**
	 * Maps min..max onto a zero-based bar, so progress 0 means min. For min -50, max 50 and value
	 * 10, the bar gets max 100 and progress 60, and the label reads "Hue :10". The label and the
	 * row are added only when textView and layout are non-null.
	 */
	private SeekBar createSeekBar(Context context, int min, int max, int value, final TextView textView, final String text, LinearLayout layout) {

		SeekBar sb = new SeekBar(context) {
			@Override
			public synchronized int getProgress() {
				return super.getProgress();
			}
		};

		LinearLayout horizontalLayout = new LinearLayout(context);

		if (textView != null) {
			textView.setText(text + " :" + value);
			textView.setWidth(BitmapUtils.dpToPx(context,90));
		}

		SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
				if (textView != null) {
					// The label shows the real value, min + progress, in the same format the
					// initial text uses.
					textView.setText(text + " :" + (min + progress));
				}
				// Every change, whether from the user or from code, repaints the whole output.
				redraw();
			}

			@Override
			public void onStartTrackingTouch(SeekBar sb) {}

			@Override
			public void onStopTrackingTouch(SeekBar sb) {}
		};

		// setMax must come before setProgress, or the default maximum of 100 would clamp a larger
		// start value.
		sb.setMax(max - min);
		sb.setProgress(value - min);
		// The listener is attached only after the start value is set. Otherwise setProgress would
		// call redraw while this bar and later ones are still null, and getColorHue would fail.
		sb.setOnSeekBarChangeListener(onSeekBarChangeListener);

		if (textView != null) {
			horizontalLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}

		horizontalLayout.addView(sb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		if(layout!=null)
			layout.addView(horizontalLayout);

		return sb;
	}

	/**
	 * Rebuilds the output from scratch: it clears it, then for each pass paints every source image
	 * in map order. With 2 passes and three images it makes six draws; 0 passes leaves the output
	 * transparent.
	 */
	private void redraw() {

		// CLEAR ignores the color and makes every pixel transparent, so layers from the previous
		// draw do not pile up.
		canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);

		ColorHueFilter ch = getColorHue();

		for (int i = 0; i < getNbPass(); i++) {
			for (Map.Entry<Bitmap, ColorEntry> entry : bitmapEntries.entrySet()) {

				// Set again for each image because the stored-setting branch below overwrites the
				// shared paint with another filter.
				paint.setColorFilter(ch.toColorFilter());
				paint.setXfermode(ch.xfermode);

				// There are three cases. keepOriginal false with no key draws with a separate
				// paint, without the bar filter. keepOriginal false with a key uses the filter
				// stored under that key. keepOriginal true uses the filter from the bars.
				if (!entry.getValue().keepOriginal) {
					if (entry.getValue().preferenceKey == null) {
						canvas.drawBitmap(entry.getKey(), bounds, bounds, BitmapUtils.newPaint());
					} else {
						// entry with its own stored hue setting
						ColorHueFilter ch2 = ColorHuePreference.readColorHue(preferences, entry.getValue().preferenceKey);
						paint.setColorFilter(ch2.toColorFilter());
						paint.setXfermode(ch2.xfermode);
						canvas.drawBitmap(entry.getKey(), bounds, bounds, paint);
					}

				} else {
					canvas.drawBitmap(entry.getKey(), bounds, bounds, paint);
				}
			}
		}

		// The bitmap was changed in place, so the view must be told to repaint it.
		imageView.invalidate();
	}

	/**
	 * Only the progress is divided by 1000, so min 0 with progress 1500 gives 1.5.
	 */
	private float getLumG() {
		return configuration.lumGMin + seekBarLumG.getProgress() / 1000f;
	}

	/**
	 * Unscaled value, min + progress, in the units the configuration stores and the constructor
	 * reads back.
	 */
	private int getLumGProgress() {
		return configuration.lumGMin + seekBarLumG.getProgress();
	}

	/**
	 * Contrast, brightness, mode and passes are used without scaling, so each float getter and its
	 * int twin return the same number.
	 */
	private float getContrast() {
		return configuration.contrastMin + seekBarContrast.getProgress();
	}

	private int getContrastProgress() {
		return configuration.contrastMin + seekBarContrast.getProgress();
	}

	private int getMode() {
		return configuration.modeMin + seekBarMode.getProgress();
	}

	private float getBrightness() {
		return configuration.brightnessMin + seekBarBrightness.getProgress();
	}

	private int getBrightnessProgress() {
		return configuration.brightnessMin + seekBarBrightness.getProgress();
	}

	/**
	 * Number of times redraw paints the whole image stack; min 1 with progress 2 gives 3.
	 */
	private int getNbPass() {

		return configuration.passMin + seekBarPassage.getProgress();
	}

	private int getNbPassProgress() {

		return configuration.passMin + seekBarPassage.getProgress();
	}

	/**
	 * Shifted so the result centers on zero: min 0 with progress 200 gives 20, while
	 * getHueProgress keeps 200.
	 */
	private int getHue() {
		return configuration.hueMin + seekBarHue.getProgress() - 180;
	}

	private int getHueProgress() {
		return configuration.hueMin + seekBarHue.getProgress();
	}

	/**
	 * Scaled like getLumG: min 0 with progress 800 gives 0.8.
	 */
	private float getLumR() {
		return configuration.lumRMin + seekBarLumR.getProgress() / 1000f;
	}

	private int getLumRProgress() {
		return configuration.lumRMin + seekBarLumR.getProgress();
	}

	private float getLumB() {
		return configuration.lumBMin + seekBarLumB.getProgress() / 1000f;
	}

	private int getLumBProgress() {
		return configuration.lumBMin + seekBarLumB.getProgress();
	}

	private int getModeProgress() {
		return configuration.modeMin + seekBarMode.getProgress();
	}
	
	/**
	 * Builds a new filter from the current bar positions on each call, so redraw and callers never
	 * share one.
	 */
	public ColorHueFilter getColorHue() {

		ColorHueFilter ch = new ColorHueFilter();

		ch.hue = getHue();
		ch.lumR = getLumR();
		ch.lumG = getLumG();
		ch.lumB = getLumB();
		ch.contrast = getContrast();
		ch.brightness = getBrightness();
		ch.setMode(getMode());
		ch.passes = getNbPass();
		return ch;
	}

	/**
	 * Writes each unscaled bar value into the configuration given to the constructor and returns
	 * that same object, so the caller's configuration changes too. Reopening a picker with these
	 * values restores the same bar positions, since the constructor sets progress to value minus
	 * min.
	 */
	public ColorPickerHueConfiguration getProgress() {

		configuration.hueValue = getHueProgress();
		configuration.lumRValue = getLumRProgress();
		configuration.lumGValue = getLumGProgress();
		configuration.lumBValue = getLumBProgress();
		configuration.contrastValue = getContrastProgress();
		configuration.brightnessValue = getBrightnessProgress();
		configuration.modeValue = getModeProgress();
		configuration.passValue = getNbPassProgress();

		return configuration;
	}

}
