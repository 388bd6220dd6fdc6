/*
 * Re-exposes three key fields of ColorSkinSettingsActivity as constants, so game code reads the
 * bottle body, teat and glass colour keys by these names.
 */
package com.dorlavia.milk.free;

import unnamed.ColorSkinSettingsActivity;

/**
 * The settings screen under the names the game reads its hue keys by: teatKey and babyBottleKey
 * are ColorSkinSettingsActivity's own fields.
 */
public class Preferences extends ColorSkinSettingsActivity {
	public static final String BOTTLE_BODY_COLOR = babyBottleKey;
	public static final String BOTTLE_TEAT_COLOR = teatKey;
	public static final String GLASS_BODY_COLOR = skinTwoKey;
}
