package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.SwitchPreference;
import android.view.View;

import com.dorlavia.android.util.Style;

/**
 * Switch preference storing whether the device's native orientation is used.
 */
public class OrientationSwitchPreference extends SwitchPreference {

	private static final String	TAG						= LogUtil.buildLogTag("max-u ", OrientationSwitchPreference.class);

	private static final String	NATIVE_ORIENTATION		= "orientation.native";

	private static final String	DEFAULT_NATIVE_ORIENTATION_PORTRAIT		= "orientation.native.portrait";

	protected OrientationSwitchPreference() {
		super(null);
	}

	/**
	 * The settings row: switched on (the default) keeps the device's native orientation.
	 */
	public OrientationSwitchPreference(Context context) {
		super(context);
		setKey(NATIVE_ORIENTATION);
		setTitle(PreferenceFactory.resolveTitle(NATIVE_ORIENTATION));
		setDefaultValue(true);
	}

	/**
	 * Requests the given orientation if it differs from the current one and stores the native flag.
	 */
	private static void applyOrientation(Activity activity, SharedPreferences preferences, int orientationChange, boolean nativeOrientation) {

		// Nothing is stored unless the requested orientation actually changes.
		if (activity.getRequestedOrientation() != orientationChange) {
			activity.setRequestedOrientation(orientationChange);
			// Writes only when the flag is absent or differs, to skip needless commits.
			if (!preferences.contains(NATIVE_ORIENTATION) || preferences.getBoolean(NATIVE_ORIENTATION, true) != nativeOrientation) {
				preferences.edit().putBoolean(NATIVE_ORIENTATION, nativeOrientation).commit();
			}
		}
	}

	/**
	 * Applies the orientation resulting from the stored flags.
	 * 
	 * @return true when the device's native portrait state equals whether the orientation is swapped
	 */
	public static boolean applyNativeOrientation(Activity activity, SharedPreferences preferences) {

		boolean native_ = readNativeFlag(preferences);
		boolean previousOrientation = OrientationHelper.isNativePortrait(activity);
		boolean portrait = readPortraitFlag(activity, preferences);

		// A true native flag keeps the device's natural orientation and false swaps it; for
		// example, natural portrait with the flag false requests sensor landscape.
		if (portrait == native_) {
			LogUtil.buildLogTag("max-u ", activity.getClass());
			OrientationSwitchPreference.applyOrientation(activity, preferences, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, native_);
		} else {
			LogUtil.buildLogTag("max-u ", activity.getClass());
			OrientationSwitchPreference.applyOrientation(activity, preferences, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, native_);
		}

		return previousOrientation == (portrait != native_);
	}

	/**
	 * True exactly when applyNativeOrientation would request sensor portrait.
	 */
	public static boolean isSameOrientation(Context context, SharedPreferences preferences) {

		boolean portrait = readPortraitFlag(context, preferences);
		boolean native_ = readNativeFlag(preferences);

		return portrait == native_;
	}

	private static boolean readNativeFlag(SharedPreferences preferences) {
		// An absent flag counts as true, the native orientation.
		return preferences.getBoolean(NATIVE_ORIENTATION, true);
	}

	private static boolean readPortraitFlag(Context context, SharedPreferences preferences) {

		boolean portrait = false;

		// Once stored, the value is reused even if the device would now report otherwise.
		if (preferences.contains(DEFAULT_NATIVE_ORIENTATION_PORTRAIT)) {

			portrait = preferences.getBoolean(DEFAULT_NATIVE_ORIENTATION_PORTRAIT, false);

		} else {

			// first call: store the device's native portrait state
			portrait = OrientationHelper.isNativePortrait(context);
			preferences.edit().putBoolean(DEFAULT_NATIVE_ORIENTATION_PORTRAIT, portrait).commit();
		}

		return portrait;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		Style.stylePreference(view);
	}

}
