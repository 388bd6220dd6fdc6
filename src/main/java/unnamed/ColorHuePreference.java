/*
 * Stores a hue filter as a string of eight semicolon-separated integers and edits it in a dialog
 * holding a ColorHuePicker. The fields, in order, are hue, lumR, lumG, lumB, contrast, brightness,
 * mode and passes; parseField reads each by position, and defaultConfigString supplies the
 * fallback. When the dialog opens, createContentView loads the saved string into the configuration
 * and builds the picker. The positive button joins the picker's values back into the same format
 * and commits them through the listener. readColorHue lets other code, such as the picker's
 * redraw, turn a stored string into a filter.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.dorlavia.android.util.widget.colorpicker.ColorPickerHueConfiguration;

import java.util.LinkedHashMap;
import java.util.Map;

public class ColorHuePreference extends StringDialogPreference {

	private final SharedPreferences			preferences;

	private final LinkedHashMap<Integer, ColorEntry>	colorEntries;
	private ColorPickerHueConfiguration			hueConfiguration;
	private ColorHuePicker.ConfigChangeListener	listener;

	private ColorHuePicker						hueView;

	private String								keyToRemove	= null;

	public ColorHuePreference(Context context, SharedPreferences preferences, LinkedHashMap<Integer, ColorEntry> colorEntries, ColorPickerHueConfiguration hueConfiguration, String key, String title) {

		// The default handed to the base class is the string already stored under key, or the
		// built-in default string when nothing is stored.
		super(context, key, getStringWithDefault(preferences, defaultConfigString(),key));

		this.keyToRemove = null;

		this.preferences = preferences;
		this.colorEntries = colorEntries;
		this.hueConfiguration = hueConfiguration;

		if (title == null) {
			this.setTitle(PreferenceFactory.resolveTitle("hue.pref"));
		} else {
			this.setTitle(title);
		}
	}

	/**
	 * Returns field pos of a ';'-separated string. It returns defaultValue when the string is
	 * null, has too few fields, or the field is not an integer. For "200;abc", field 0 gives 200,
	 * while field 1 and field 5 give the default.
	 */
	private static int parseField(String value, int pos, int defaultValue) {
		if (value != null) {
			String[] values = value.split(";");
			if (values != null && pos < values.length) {
				try {
					return Integer.parseInt(values[pos]);
				}
				catch (NumberFormatException e) {
					return defaultValue;
				}
			}
		}
		return defaultValue;
	}

	/**
	 * Applies the picker's scaling: hue minus 180, and the three lum fields divided by 1000; the
	 * other fields are used as stored. When key is missing, each field takes its default from
	 * defaultConfigString.
	 */
	public static ColorHueFilter readColorHue(SharedPreferences preferences, String key) {


		ColorHueFilter ch = new ColorHueFilter();
		
		String defaultValue = defaultConfigString();

		ch.hue = parseField(getStringWithDefault(preferences, defaultValue, key),0,ColorPickerHueConfiguration.defaultHueStart)-180;
		ch.lumR = parseField(preferences.getString(key, defaultValue),1,ColorPickerHueConfiguration.defaultHueEnd)/1000f;
		ch.lumG = parseField(preferences.getString(key, defaultValue),2,ColorPickerHueConfiguration.defaultSaturationEnd)/1000f;
		ch.lumB = parseField(preferences.getString(key, defaultValue),3,ColorPickerHueConfiguration.defaultBrightnessEnd)/1000f;
		ch.contrast = parseField(preferences.getString(key, defaultValue),4,ColorPickerHueConfiguration.defaultHueStep);
		ch.brightness = parseField(preferences.getString(key, defaultValue),5,ColorPickerHueConfiguration.defaultSaturationStep);
		ch.setMode(parseField(preferences.getString(key, defaultValue),6,ColorPickerHueConfiguration.defaultSelection));
		ch.passes = parseField(preferences.getString(key, defaultValue),7,ColorPickerHueConfiguration.defaultBrightnessStep);
		
		return ch;
	}

	private static String getStringWithDefault(SharedPreferences preferences, String defaultValue, String key) {
		return preferences.getString(key, defaultValue);
	}

	private static String defaultConfigString() {
		return ColorPickerHueConfiguration.defaultHueStart + ";" + ColorPickerHueConfiguration.defaultHueEnd + ";" + ColorPickerHueConfiguration.defaultSaturationEnd + ";" + ColorPickerHueConfiguration.defaultBrightnessEnd + ";" + ColorPickerHueConfiguration.defaultHueStep + ";" + ColorPickerHueConfiguration.defaultSaturationStep + ";" + ColorPickerHueConfiguration.defaultSelection + ";" + ColorPickerHueConfiguration.defaultBrightnessStep;
	}

	/**
	 * White is passed to the picker as its layout background.
	 */
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	/**
	 * valeur differente de la selection courante =>
	 * <p>
	 * - Modification de la valeur de selection
	 * - Commit de la valeur => listener+(persistence dans supperclass)
	 */

	@Override
	protected View createContentView() {

		// The listener makes the new string the selected value and persists it at once through
		// commitValue.
		this.listener = new ColorHuePicker.ConfigChangeListener() {

			@Override
			public void onConfigChanged(String hue) {

				ColorHuePreference.super.setSelectedValue(hue);
				ColorHuePreference.this.commitValue();

				if (ColorHuePreference.this.keyToRemove != null) {

					// Update de la preference
					ColorHuePreference.this.preferences.edit().remove(ColorHuePreference.this.keyToRemove).commit();
				}
			}

		};

		// Seeds the shared configuration from the last committed string so the bars open at their
		// saved positions; a missing or non-numeric field takes its default.
		hueConfiguration.hueValue = parseField(savedValue,0,ColorPickerHueConfiguration.defaultHueStart);
		hueConfiguration.lumRValue = parseField(savedValue,1,ColorPickerHueConfiguration.defaultHueEnd);
		hueConfiguration.lumGValue = parseField(savedValue,2,ColorPickerHueConfiguration.defaultSaturationEnd);
		hueConfiguration.lumBValue = parseField(savedValue,3,ColorPickerHueConfiguration.defaultBrightnessEnd);
		hueConfiguration.contrastValue = parseField(savedValue,4,ColorPickerHueConfiguration.defaultHueStep);
		hueConfiguration.brightnessValue = parseField(savedValue,5,ColorPickerHueConfiguration.defaultSaturationStep);
		hueConfiguration.modeValue = parseField(savedValue,6,ColorPickerHueConfiguration.defaultSelection);
		hueConfiguration.passValue = parseField(savedValue,7,ColorPickerHueConfiguration.defaultBrightnessStep);

		// A new picker is built each time the dialog content is created; hueView keeps the latest
		// one for onClick and onActivityDestroy.
		this.hueView = new ColorHuePicker(this.getContext(), this.getBackgroundColor(), this.colorEntries, this.hueConfiguration, this.preferences);

		return this.hueView;
	}

	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();

		// Free bitmaps

		ColorHuePicker pv = this.hueView;

		// Recycles the output image and every source image of the last picker, so none of them may
		// be drawn afterwards.
		if (pv.bitmap != null) {
			pv.bitmap.recycle();
			pv.bitmap = null;
		}

		if (pv.bitmapEntries != null) {
			for (Map.Entry<Bitmap, ColorEntry> entry : pv.bitmapEntries.entrySet()) {
				entry.getKey().recycle();

			}
		}

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		super.onClick(dialog, which);

		// Only the positive button saves; with any other button the saved string stays, and
		// onDismiss restores it as the selected value.
		if (which == DialogInterface.BUTTON_POSITIVE) {

			// demande la prise en compte de la
			// configuration
			ColorPickerHueConfiguration hue = ColorHuePreference.this.hueView.getProgress();

			// Joins the fields in the order parseField reads them; for example, a hue of 200 and 1
			// pass give a string starting with "200;" and ending with ";1".
			this.listener.onConfigChanged(hue.hueValue+";"+hue.lumRValue+";"+hue.lumGValue+";"+hue.lumBValue+";"+hue.contrastValue+";"+hue.brightnessValue+";"+hue.modeValue+";"+hue.passValue);

		}
	}
}
