/*
 * Settings screen, plus static accessors for the stored skin, liquid colour, cursor colour,
 * background and vibration options. The accessors read and write SharedPreferences keys directly
 * and commit each write. setupPreferences builds a new screen with three action rows at the top
 * and a colour category whose hue pickers depend on the stored skin. The screen also holds an
 * optional flash switch, miscellaneous switches and a reset row. Because getSkin decides which
 * pickers appear, a setSkin change shows up only when the screen is built again.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;

import com.dorlavia.android.util.widget.colorpicker.ColorPickerHueConfiguration;
import com.dorlavia.milk.Application;
import com.dorlavia.milk.free.Preferences;

import java.util.LinkedHashMap;

public class ColorSkinSettingsActivity
  extends BasePreferenceActivity
{
  /**
   * Packed from two floats by GLToggleSwitch.packFloats; getCursorColor returns it when nothing is
   * stored.
   */
  public static final int DEFAULT_CURSOR_COLOR = GLToggleSwitch.packFloats(0.73F, 0.86F);
  public static final int DEFAULT_LIQUID_COLOR = Color.rgb(231, 229, 223);
  /**
   * SkinScene's color chooser offers this same array as its palette.
   */
  public static final int[] PALETTE_COLORS = { Color.rgb(243, 178, 174), Color.rgb(226, 200, 105), Color.rgb(114, 213, 149), Color.rgb(167, 112, 24), Color.rgb(143, 121, 104), Color.WHITE, Color.rgb(253, 245, 230) };
  /**
   * The hue pickers store their values under these keys; the keys are public and not final, so any
   * code can reassign them.
   */
  public static String babyBottleKey = "hue.pref.skin.1.baby.bottle";
  public static int getLiquidColor(SharedPreferences preferences)
  {
    return preferences.getInt("liquid.color", DEFAULT_LIQUID_COLOR);
  }
  
  public static String skinTwoKey = "hue.pref.skin.2";
  public static String teatKey = "hue.pref.skin.1.teat";
  
  public static void setLiquidColor(SharedPreferences preferences, int color)
  {
    // commit blocks until the write finishes, unlike apply.
    preferences.edit().putInt("liquid.color", color).commit();
  }
  
  public static void setSkin(SharedPreferences preferences, int skin)
  {
    // A number other than 1 or 2 falls through and stores skin.1.
    String skinName = "skin.1";
    switch (skin)
    {
    case 1: 
      skinName = "skin.1";
      break;
    case 2: 
      skinName = "skin.2";
      break;
    default: 
      break;
    }
    preferences.edit().putString("skin", skinName).commit();
  }
  
  public static boolean isBackgroundTransparent(SharedPreferences preferences)
  {
    return preferences.getBoolean("background.transparent", false);
  }
  
  public static int getSkin(SharedPreferences preferences)
  {
    // Missing or unknown names map to 1, so callers only ever get 1 or 2.
    String skinName = preferences.getString("skin", "skin.1");
    if ("skin.1".equals(skinName)) {
      return 1;
    }
    if ("skin.2".equals(skinName)) {
      return 2;
    }
    return 1;
  }
  
  static void setCursorColor(SharedPreferences preferences, int color)
  {
    preferences.edit().putInt("color.chooser.cursor", color).commit();
  }
  
  public static boolean isVibratorEnabled(SharedPreferences preferences)
  {
    return preferences.getBoolean("vibrator", false);
  }
  
  static int getCursorColor(SharedPreferences preferences)
  {
    return preferences.getInt("color.chooser.cursor", DEFAULT_CURSOR_COLOR);
  }
  
  @Override
  public final void onExtraOptions()
  {
    Application.startVideoThenActivity(this, null);
  }
  
  @Override
  public void setupPreferences()
  {
    // A new screen replaces any earlier one, so running this again does not duplicate rows.
    setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    Preference sharePreference = addPreference("share", R.drawable.ic_action_share);
    sharePreference.setOnPreferenceClickListener(new FirstActionClickListener(this));
    // Orders -4, -3 and -2 keep share, follow and help in that sequence, ahead of rows with higher
    // order values.
    sharePreference.setOrder(-4);
    Preference followPreference = addPreference("follow.us", R.drawable.ic_action_facebook);
    followPreference.setOnPreferenceClickListener(new SecondActionClickListener(this));
    followPreference.setOrder(-3);
    Preference helpPreference = addPreference("help", R.drawable.ic_action_help);
    helpPreference.setOnPreferenceClickListener(new ExtraOptionsClickListener(this));
    helpPreference.setOrder(-2);
    PreferenceCategory colorsCategory = addCategory(LocaleText.get("colors"));
    // These picker defaults are static, so they stay changed for the rest of the process, not only
    // for this screen.
    ColorPickerHueConfiguration.defaultHueEnd = 600;
    ColorPickerHueConfiguration.defaultSaturationEnd = 600;
    ColorPickerHueConfiguration.defaultBrightnessEnd = 600;
    ColorPickerHueConfiguration.defaultSaturationStep = 60;
    ColorPickerHueConfiguration.defaultHueStep = 0;
    // The three hue pickers below all share this one configuration: hue from 10 to 350, alpha up
    // to 180.
    ColorPickerHueConfiguration configuration = new ColorPickerHueConfiguration();
    configuration.mode = ColorPickerHueConfiguration.ModeIhm.HUE_BRIGHTNESS;
    configuration.minSaturation = -1;
    configuration.hueMin = 10;
    configuration.hueMax = 350;
    configuration.minOffset = 20;
    configuration.maxAlpha = 180;
    int skin = getSkin(prefs);
    // Skin 2 has a single layer, tinted by this picker and saved under skinTwoKey.
    LinkedHashMap glassLayers = new LinkedHashMap();
    glassLayers.put(2131099759, new ColorEntry(true, null));
    ColorHuePreference glassPreference = new ColorHuePreference(this, PreferenceManager.getDefaultSharedPreferences(this), glassLayers, configuration, skinTwoKey, PreferenceFactory.resolveTitle("hue.pref.glass"))
    {
      @Override
      public final int getBackgroundColor()
      {
        return Color.BLACK;
      }
    };
    // Each layer is either tinted by this preference or shown with the hue stored under the given key
    LinkedHashMap bottleLayers = new LinkedHashMap();
    bottleLayers.put(2131099758, new ColorEntry(false, Preferences.teatKey));
    bottleLayers.put(2131099756, new ColorEntry(true, null));
    bottleLayers.put(2131099757, new ColorEntry(false, null));
    ColorHuePreference bottlePreference = new ColorHuePreference(this, PreferenceManager.getDefaultSharedPreferences(this), bottleLayers, configuration, babyBottleKey, PreferenceFactory.resolveTitle("hue.pref.baby.bottle"))
    {
      @Override
      public final int getBackgroundColor()
      {
        return Color.BLACK;
      }
    };
    // Same three layers as the bottle map, with the first two roles swapped. This picker tints the
    // first layer, and the second layer shows the hue saved under Preferences.babyBottleKey.
    LinkedHashMap teatLayers = new LinkedHashMap();
    teatLayers.put(2131099758, new ColorEntry(true, null));
    teatLayers.put(2131099756, new ColorEntry(false, Preferences.babyBottleKey));
    teatLayers.put(2131099757, new ColorEntry(false, null));
    ColorHuePreference teatPreference = new ColorHuePreference(this, PreferenceManager.getDefaultSharedPreferences(this), teatLayers, configuration, teatKey, PreferenceFactory.resolveTitle("hue.pref.teat"))
    {
      @Override
      public final int getBackgroundColor()
      {
        return Color.BLACK;
      }
    };
    // getSkin only returns 1 or 2, so the default branch is never taken.
    switch (skin)
    {
    case 1: 
      colorsCategory.addPreference(bottlePreference);
      colorsCategory.addPreference(teatPreference);
      break;
    case 2: 
      colorsCategory.addPreference(glassPreference);
      break;
    default: 
      break;
    }
    TwoStatePreference flashPreference = FlashPreferences.add(this, colorsCategory);
    // When FlashPreferences.add returns null, there is no flash switch to wire up or reset.
    if (flashPreference != null)
    {
      flashPreference.setOnPreferenceChangeListener(new FlashChangeListener(this, flashPreference));
      flashPreference.isChecked();
    }
    // Without camera permission the switch is forced off, whatever value was stored.
    if ((!PermissionManager.hasCameraPermission(this)) && (flashPreference != null)) {
      flashPreference.setChecked(false);
    }
    PermissionManager.hasCameraPermission(this);
    PreferenceCategory miscCategory = addCategory(LocaleText.get("miscellaneous"));
    // Toasts default to on and vibration to off; the vibration default matches the false fallback
    // in isVibratorEnabled.
    miscCategory.addPreference(PreferenceFactory.createSwitchPreference(this, "toast.visible", true));
    miscCategory.addPreference(PreferenceFactory.createSwitchPreference(this, "vibrator", false));
    miscCategory.addPreference(new OrientationSwitchPreference(this));
    Preference resetPreference = PreferenceFactory.createPreference(this);
    resetPreference.setTitle(LocaleText.get("preference.reset.title"));
    resetPreference.setOnPreferenceClickListener(new ResetPreferenceClickListener(this));
    // The reset row goes straight onto the screen, outside both categories.
    getPreferenceScreen().addPreference(resetPreference);
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setTitle(LocaleText.get("preferences.title"));
  }
}
