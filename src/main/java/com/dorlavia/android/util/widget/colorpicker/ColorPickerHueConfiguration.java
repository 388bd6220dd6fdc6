/*
 * Holds the settings of a colour and hue picker as public, mutable int fields that callers read
 * and change directly. Class-wide static defaults are copied into each instance by the
 * constructor, so changing a default affects only instances built afterwards. The remaining fields
 * get their ranges from initializers, and the mode values are bound to the length of
 * ColorHueFilter.MODES.
 */
package com.dorlavia.android.util.widget.colorpicker;

import unnamed.ColorHueFilter;

public final class ColorPickerHueConfiguration {
    // ===========================================================
    // Enums
    // ===========================================================
    public static enum ModeIhm {
        ALL, HUE, HUE_BRIGHTNESS;
    }

    // ===========================================================
    // Defaults
    // ===========================================================

    public static int defaultHueStart = 180;
    /**
     * Static and non-final, so changing one changes the starting value of every configuration
     * created after the change.
     */
    public static int defaultHueEnd = 213;
    public static int defaultSaturationEnd = 715;
    public static int defaultBrightnessEnd = 72;

    public static int defaultHueStep = 1;
    public static int defaultSaturationStep = 1;
    public static int defaultBrightnessStep = 1;

    /**
     * Copied into selectionValue; -1 stands for no selection.
     */
    public static int defaultSelection = -1;

    // ===========================================================
    // Fields
    // ===========================================================

    public int selectionValue;

    public int brightnessEndValue;
    public int saturationEndValue;

    public int hueStepValue;
    public int saturationStepValue;
    public int brightnessStepValue;

    public ModeIhm mode;
    /**
     * Set by the constructor to the number of entries in ColorHueFilter.MODES.
     */
    public int modeCount;

    public int minValue, maxValue;
    public int minHue = 0;
    public int maxHue = 360;
    public int minSaturation = 0, maxSaturationOffset = 0, maxSaturation = 1000;
    public int minBrightness = 0;

    public int maxBrightness = 1000;
    public int minAlpha = 0, maxAlpha = 255;

    public int selectedColor;
    public int touchSlop;
    public int hueStartValue, hueEndValue, hueStep;
    public int minOffset = 0;
    public int hueSliderHeight = 20;

    /**
     * Ranges and positions of the hue picker's eight sliders, in the unscaled units it stores: hue in
     * degrees (180 is no shift), lum weights in thousandths, brightness an offset in 0..255 colour units, mode
     * an index into ColorHueFilter.MODES (-1 for none). ColorHuePreference sets the Values from the
     * stored string before each picker is built.
     */
    public int hueMin = 0, hueMax = 360, hueValue;
    public int lumRMin = 0, lumRMax = 1000, lumRValue;
    public int lumGMin = 0, lumGMax = 1000, lumGValue;
    public int lumBMin = 0, lumBMax = 1000, lumBValue;
    public int contrastMin = 0, contrastMax = 10, contrastValue;
    public int brightnessMin = -255, brightnessMax = 255, brightnessValue;
    /**
     * Allowed values run from -1 up to the last index of MODES; with four modes, for example, that
     * would be -1..3.
     */
    public int modeMin = -1, modeMax = ColorHueFilter.MODES.length - 1, modeValue;
    public int passMin = 0, passMax = 10, passValue;
    public int backgroundColor = 0;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ColorPickerHueConfiguration() {
        // HUE is the starting mode; ALL and HUE_BRIGHTNESS are the other two ModeIhm values.
        mode = ModeIhm.HUE;

        minValue = 0;
        maxValue = 1000;
        minAlpha = 0;
        maxAlpha = 255;
        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
        selectedColor = -1;
        modeCount = ColorHueFilter.MODES.length;
        // hueStep is fixed at 1 here, while hueStepValue below is taken from defaultHueStep; the
        // two are separate fields.
        this.hueStep = 1;

        this.touchSlop = 5;
        hueStartValue = defaultHueStart;
        hueEndValue = defaultHueEnd;
        saturationEndValue = defaultSaturationEnd;
        brightnessEndValue = defaultBrightnessEnd;
        hueStepValue = defaultHueStep;
        saturationStepValue = defaultSaturationStep;
        selectionValue = defaultSelection;
        brightnessStepValue = defaultBrightnessStep;
    }
}
