/*
 * Base for settings screens: a PreferenceActivity that forwards its lifecycle to an
 * ActivityDelegate, takes its SharedPreferences from that delegate, and can drive an AdController.
 * In setupContent, one of the Callbacks methods, the subclass's setupPreferences fills the screen,
 * an about entry is appended and the list is styled. The ad controller exists only after loadAds.
 * The ad callbacks resume, pause or destroy it, and a back press may show an interstitial before
 * finishing. resetPreferences clears the stored values and runs both setup steps again.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import com.dorlavia.android.util.Style;
import com.dorlavia.android.util.camera.flash.FlashMode;
import com.dorlavia.android.util.gps.AdPlacement;

public abstract class BasePreferenceActivity extends PreferenceActivity implements ActivityDelegate.Callbacks {
	protected final String logTag = LogUtil.buildLogTag("max-u ", getClass());

	protected AdController adController;
	private ActivityDelegate lifecycle;
	protected SharedPreferences prefs;

	/**
	 * Set by setContentView so that setupContent can inflate the same layout; it is 0 until then.
	 */
	private int layoutResId;

    protected static FlashMode defaultFlashMode() {
        return FlashMode.FLASH;
    }

    /**
     * The key only picks the localized title and is not set as the preference key, so the entry
     * persists nothing. An icon is set only for ids above 0, so passing 0 means no icon.
     */
    protected final Preference addPreference(String key, int iconResId) {
		Preference preference = PreferenceFactory.createPreference(this);
		if (iconResId > 0)
			preference.setIcon(iconResId);
		preference.setTitle(LocaleText.getTitle(key));
		getPreferenceScreen().addPreference(preference);
		return preference;
	}

	private void setupAboutPreference() {
		// Both callers run this after setupPreferences, so the about entry lands after the
		// subclass's entries.
		Preference about = addPreference("about", 0);
		about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				new AboutDialog(BasePreferenceActivity.this).dialog.show();
				return true;
			}
		});
	}

	protected final PreferenceCategory addCategory(String title) {
		PreferenceCategory category = new StyledPreferenceCategory(this);
		category.setTitle(title);
		getPreferenceScreen().addPreference(category);
		return category;
	}

	@Override
	public void setupContent() {
		getLayoutInflater().inflate(layoutResId, null);
		setupPreferences();
		setupAboutPreference();
		Style.styleListView(getListView());
	}

	@Override
	public final boolean shouldShowAds() {
		return false;
	}

	@Override
	public final void onAdShown() {
		if(adController != null) adController.resume();
	}

	@Override
	public final void onAdHidden() {
		if(adController != null) adController.pause();
	}

	/**
	 * Nulling the field lets a later loadAds build a new controller, and it keeps the
	 * null-checking callbacks from reaching a destroyed one.
	 */
	@Override
	public final void onAdDestroyed() {
		if (adController != null) {
			adController.destroy();
			adController = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		ActivityTransitions.onFinish(this);
	}

	/**
	 * Analytics start and controller creation run only while no controller exists, so repeat calls
	 * do nothing.
	 */
	protected final void loadAds() {
		if(adController == null){
			Analytics.INSTANCE.start(this);
			adController = AdControllerFactory.getInstance().create(this, false);
		}
	}

	protected final void resetPreferences() {
        if (prefs.contains("orientation.native.portrait")) {
            prefs.getBoolean("orientation.native.portrait", false);
        }
        // commit writes synchronously, so setupPreferences sees the cleared values.
        this.getPreferenceManager().getSharedPreferences().edit().clear().commit();
        setupPreferences();
        setupAboutPreference();
	}

    public abstract void setupPreferences();

    /**
     * With no controller, or when showInterstitial returns false, normal back handling runs at
     * once; otherwise finishing waits until the interstitial is dismissed.
     */
    @Override
	public void onBackPressed(){
		if( adController == null || !adController.showInterstitial(this , AdPlacement.PREFERENCE_BACK , new AdDismissListener() {
			@Override
			public void onDismissed() {
				BasePreferenceActivity.this.finish();
			}
		})){
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		lifecycle.onConfigurationChanged();
		if(adController != null) adController.onConfigurationChanged(configuration);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The delegate must exist before prefs is taken and before any lifecycle or configuration
		// forward runs, because those use it without a null check.
		lifecycle = new ActivityDelegate(this);
		prefs = lifecycle.preferences;
		lifecycle.onCreate();
	}

	protected void onDestroy() {
		super.onDestroy();
		lifecycle.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		lifecycle.onPause();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.onRequestResult(requestCode, permissions, grantResults);
    }

    protected void onResume() {
		super.onResume();
		lifecycle.onResume();
	}

	protected void onStart() {
		Analytics.INSTANCE.trackScreen(this.getClass().getSimpleName());
		super.onStart();
	}

	public void onExtraOptions() {
	}

	@Override
	public void setContentView(int layoutResID) {
		this.layoutResId = layoutResID;
		super.setContentView(layoutResID);
	}
}
