/*
 * Applies styling read from a properties file to Android views: text size and color, category
 * gravity and background, list dividers, pressed backgrounds and fonts loaded from assets. The
 * property file sits in one static field. setPropertiesName replaces it, and getProperties loads
 * /style.properties on first use if nothing was set. colorFromProperty reads the field directly,
 * so a file must already be loaded before it is called. Fonts are cached inside the enum
 * constants, and a missing font falls back to the DEFAULT asset font and then to the platform
 * default.
 */
package com.dorlavia.android.util;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavia.util.Pair;

import java.io.IOException;
import java.util.HashMap;

import unnamed.BitmapUtils;
import unnamed.LogUtil;
import unnamed.PropertyFile;

public class Style {
	
	private static final String tag = LogUtil.buildLogTag("max-u ", Style.class);
	
	private static PropertyFile properties = null;
	
	/**
	 * Replaces any file loaded before, including the lazily loaded /style.properties, so later
	 * lookups read only the named file.
	 */
	public static void setPropertiesName(final String name) {
		// Load the style file.
		properties = new PropertyFile();
		properties.load("/" + name + ".properties");
	}
	
	/**
	 * Expects four comma-separated integers in alpha, R, G, B order. For example, "128,255,0,0"
	 * gives half-transparent red. A missing or empty value, or any other count of parts, gives
	 * opaque black.
	 */
	public static int colorFromProperty(String property) {
		String s = properties.getValue(property);
		String[] ss;
		int[] rgba;
		if (s == null || s.length() == 0) {
			ss = new String[0];
		} else {
			ss = s.split(",");
		}
		if (ss == null || ss.length != 4) {
			rgba = new int[]{255, 0, 0, 0}; // alpha, R, G, B: opaque black
		} else {
			// Integer.parseInt does no trimming, so a value such as "255, 0, 0, 0" throws
			// NumberFormatException here instead of falling back to black.
			rgba = new int[]{Integer.parseInt(ss[0]), Integer.parseInt(ss[1]), Integer.parseInt(ss[2]), Integer.parseInt(ss[3])};
		}
		return Color.argb(rgba[0], rgba[1], rgba[2], rgba[3]);
	}
	
	
	private static final HashMap<Pair<Integer, Integer>, ColorStateList> colorStateCache = 
			new HashMap<Pair<Integer, Integer>, ColorStateList>();
	private static final Pair<Integer, Integer> zeroKey = new Pair<Integer, Integer>(0, 0);
	
	public enum TYPE_TYPEFACE {
		/**
		 * Each constant names a file under fonts/ in the assets and holds the Typeface loaded for
		 * it. That cached Typeface is mutable state shared for the life of the process.
		 */
		DEFAULT("default.ttf"), LOADING("loading.ttf"), BUTTON("button.ttf"), TEXTVIEW("textview.ttf"), CHECKBOX("checkbox.ttf");
		private final String fileTTf;
		private Typeface typeface;
		private TYPE_TYPEFACE(final String fileTTf) {
			this.fileTTf = fileTTf;
			this.typeface = null;
		}
	};
	
	/**
	 * Give the typeface for a type.
	 */
	private static Typeface loadTypeface(final android.content.Context ctx, final TYPE_TYPEFACE t) {
			// CHECKBOX has no case of its own, so it takes the default branch and gets the DEFAULT
			// typeface.
			switch (t) {
			case BUTTON : {
				ensureTypeface(ctx, TYPE_TYPEFACE.BUTTON);
				return TYPE_TYPEFACE.BUTTON.typeface;
			}
			case LOADING : {
				ensureTypeface(ctx, TYPE_TYPEFACE.LOADING);
				return TYPE_TYPEFACE.LOADING.typeface;
			}
			case TEXTVIEW : {
				ensureTypeface(ctx, TYPE_TYPEFACE.TEXTVIEW);
				return TYPE_TYPEFACE.TEXTVIEW.typeface;
			}
			default: { // DEFAULT
				ensureTypeface(ctx, TYPE_TYPEFACE.DEFAULT);
				return TYPE_TYPEFACE.DEFAULT.typeface;
			}
			}
	}
	
	public static Drawable createPressedDrawable(final android.content.Context ctx, final int pressedBackgroundColor) {
		try {
			TypedArray ta = ctx.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
			Drawable result = ta.getDrawable(0);
			ta.recycle();
			// The pressed state shows the theme's selectableItemBackground. The other two entries
			// show a flat ColorDrawable of the given color. Any failure, such as the theme lacking
			// the attribute, is logged and null is returned.
			StateListDrawable d = new StateListDrawable();
			d.addState(new int[]{android.R.attr.state_pressed}, result);
			d.addState(new int[]{0}, new ColorDrawable(pressedBackgroundColor));
			d.addState(new int[]{android.R.attr.stateNotNeeded}, new ColorDrawable(pressedBackgroundColor));
    		return d;
    	} catch (Throwable e) {
    		LogUtil.logError(tag, e);
    		return null;
    	}
	}
	
	/**
	 * Create a plain LinearLayout.
	 */
	public static LinearLayout createLinearLayout(final android.content.Context ctx) {
		return new LinearLayout(ctx);
		
	}
	
	
	/**
	 * Loads lazily, so callers that never call setPropertiesName still get /style.properties.
	 */
	private static PropertyFile getProperties() {
		if (properties == null) {
			// Load the style file.
			properties =  new PropertyFile();
			properties.load("/style.properties");	
		}
		return properties;
	}
	
	/**
	 * Size and color are applied only when their keys exist. The size is taken in dip through
	 * setTextSize. The TEXTVIEW typeface is always set. A null or non-TextView argument is only
	 * logged.
	 */
	private static void applyTextStyle(final View tv, final String sizeName, final String colorName) {
		if (tv instanceof TextView) {
			TextView view = (TextView) tv;
			if (getProperties().hasKey(sizeName)) {
				Style.setTextSize(view, Float.parseFloat(getProperties().getValue(sizeName)));
			}
			if (getProperties().hasKey(colorName)) {
				view.setTextColor(colorFromProperty(colorName));
			}
			view.setTypeface(loadTypeface(view.getContext(), TYPE_TYPEFACE.TEXTVIEW));
		} else {
			Log.i(tag, "Can't be cast to TextView " + ((tv == null) ? "null" : tv.toString()));
		}
		 
	}
	
	public static void stylePreference(final View view) {
		applyTextStyle(view.findViewById(android.R.id.title), "style.preference.title.size", "style.preference.title.color");
		applyTextStyle(view.findViewById(android.R.id.summary), "style.preference.summary.size", "style.preference.summary.color");
		ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
		if (icon != null) {
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Forces the icon to a 36dp square with fresh LinearLayout parameters, dropping any
			// parameters it had.
			layout.width = BitmapUtils.dpToPx(view.getContext(), 36);
			layout.height = layout.width;
			icon.setLayoutParams(layout);
		}
	}
	
	public static void styleCategory(final View view) {
		final View title = view.findViewById(android.R.id.title);
		applyTextStyle(title, "style.preference.category.size", "style.preference.category.color");
		if (view != null && getProperties().hasKey("style.preference.category.backgroundColor")) {
			view.setBackgroundColor(colorFromProperty("style.preference.category.backgroundColor"));
		}
		if (title instanceof TextView) {
			TextView titleTV = (TextView) title;
			if (getProperties().hasKey("style.preference.category.gravity")) {
				final String gravity = getProperties().getValue("style.preference.category.gravity");
				// LEFT is the fallback. Only CENTER is matched ignoring case; LEFT and RIGHT must
				// be uppercase. Any other value is logged and leaves LEFT.
				int grav = Gravity.LEFT;
				if (gravity != null) {
					if (gravity.equalsIgnoreCase("CENTER")) {
						grav = Gravity.CENTER;
					} else if (gravity.equals("LEFT")) {
						grav = Gravity.LEFT;
					} else if (gravity.equals("RIGHT")) {
						grav = Gravity.RIGHT;
					} else {
						Log.i(tag, "Gravity not supported : " + gravity);
					}
				} else {
					Log.i(tag, "Gravity not supported : " + gravity);
				}
				titleTV.setGravity(grav);
			}
		}
	}
	
	/**
	 * Does nothing once the typeface is cached. Load errors are swallowed. For a non-DEFAULT type
	 * the recursion goes only one level, because DEFAULT never recurses. The type then gets the
	 * DEFAULT asset font if it loaded, or Typeface.DEFAULT otherwise.
	 */
	private static void ensureTypeface(final android.content.Context ctx, final TYPE_TYPEFACE type) {
		if (type.typeface == null) {
			try {
				final String fileTTf = "fonts/" + type.fileTTf;
				if (assetExists(ctx, fileTTf)) {
					type.typeface = Typeface.createFromAsset(ctx.getAssets(), fileTTf);
				}
			} catch (Throwable e) {
				// Fall back to the default typeface below.
			}
			if (type.typeface == null) {
				if (type != TYPE_TYPEFACE.DEFAULT) {
					ensureTypeface(ctx, TYPE_TYPEFACE.DEFAULT);
				}
				if (TYPE_TYPEFACE.DEFAULT.typeface == null) {
					type.typeface = Typeface.DEFAULT;
				} else {
					type.typeface = TYPE_TYPEFACE.DEFAULT.typeface;
				}
			}
		}
	}

	private static boolean assetExists(android.content.Context ctx, String fileName) {
		boolean exists = false;
		java.io.InputStream is = null;
		try {
			is = ctx.getClass().getResourceAsStream("/assets/" + fileName);
			if (is != null) {
				exists = true;
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// A failure to close the stream is reported as the asset not existing.
					exists = false;
				}
			}
		}
		return exists;
	}
	
	
	public static void setTextSize(TextView v, float textSize) {
		v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
	}

	public static TextView createTextView(final android.content.Context ctx) {
		TextView textView = new TextView(ctx);
		applyTextStyle(textView, "style.text.size", "style.text.color");
		return textView;
	}
	
	public static void styleListView(final ListView lv) {
		lv.setCacheColorHint(Color.TRANSPARENT);
		if (getProperties().hasKey("style.text.title.color")) {
			// The divider fades horizontally from transparent to the title color and back to
			// transparent. The height is fixed at 2 pixels.
			lv.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{Color.TRANSPARENT, Style.colorFromProperty("style.text.title.color"), Color.TRANSPARENT}));
			lv.setDividerHeight(2);
		}
	}
	
}
