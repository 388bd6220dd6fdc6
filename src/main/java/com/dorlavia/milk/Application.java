/*
 * Application subclass that holds shared singletons: the default preferences, a sensor listener,
 * sound feedback and a SkinScene used as an event bus. onCreate registers the sensor listener and
 * the feedback with the bus. It also adds a listener that rebuilds a skin's colour entries from
 * the stored colour preferences each time the skin or glass changes. startVideoThenActivity
 * launches PHelpVideoActivity with the extras that activity reads, naming the activity to open
 * after the video.
 */
package com.dorlavia.milk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorlavia.android.util.video.PHelpVideoActivity;
import com.dorlavia.milk.free.Preferences;

import unnamed.BaseApplication;
import unnamed.ColorEntry;
import unnamed.ColorHueFilter;
import unnamed.Contact;
import unnamed.GLSensorListener;
import unnamed.GameListener;
import unnamed.GlassActor;
import unnamed.ColorHuePreference;
import unnamed.GameLevel;
import unnamed.SkinBase;
import unnamed.SkinResources;
import unnamed.SkinScene;
import unnamed.SoundFeedback;

/**
 * Classe Application de l'application
 * 
 */
public class Application extends BaseApplication {

	/**
	 * Casts the application context, so it works from any Context of this process, provided the
	 * manifest names this class.
	 */
	public static Application getInstance(Context context) {
		return (Application) context.getApplicationContext();
	}

	/**
	 * Start video help
	 * 
	 * @param context
	 * @param activityToStart
	 */
	public static void startVideoThenActivity(Activity context,
			Class<?> activityToStart) {
		// The extra keys must match those PHelpVideoActivity reads; 640 by 360 are the portrait
		// size limits, and that activity swaps them in sensor landscape.
		Intent vidAct = new Intent(context, PHelpVideoActivity.class);
		vidAct.putExtra("RESOURCE_ID", R.raw.xcgs_milk_tuto);
		vidAct.putExtra("VIDEO_BORDER", R.drawable.video_border);
		vidAct.putExtra("ACTIVITY_TO_START_CLASS", activityToStart);
		// Passing the caller's class lets the video activity skip restarting the activity that is
		// already underneath it.
		vidAct.putExtra("ACTIVITY_CALLER", context.getClass());
		vidAct.putExtra("VIDEO_WIDTH_MAX", 640);
		vidAct.putExtra("VIDEO_HEIGHT_MAX", 360);
		context.startActivity(vidAct);
	}

	public SharedPreferences preferences;
    public GLSensorListener sensors;
    public SoundFeedback soundFeedback;

    public static SkinScene getEventBus(Context context) {
		return getInstance(context).eventBus;
	}

	/**
	 * Final and created with the instance, so it exists before onCreate runs and can be handed out
	 * by getEventBus.
	 */
	public final SkinScene eventBus = new SkinScene();

    private int lastIndex = -1;

    @Override
    public void onCreate() {
		super.onCreate();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Initialisation des préférences

		sensors = new GLSensorListener(this);
		soundFeedback = new SoundFeedback(this, SkinResources.ALL_SKINS);

        eventBus.addListener(sensors);
        GameLevel scene = eventBus;
        // The feedback field is assigned and the listener added under scene.lock, so any code that
        // takes the same lock sees both changes or neither.
        synchronized (scene.lock) {
            scene.feedback = soundFeedback;
            scene.addListener(scene.feedback);
        }

        eventBus.addListener(new GameListener() {

            @Override
            public void onSkinChanged(Contact lastActor, Contact actor) {
                // The previous actor is ignored, and the new one must be a GlassActor or the cast
                // throws.
                onGlassChanged((GlassActor) actor);
            }

            @Override
            public void onGlassChanged(final GlassActor glassActor) {
                // Only skins with a teat slot (SkinBase) get entries, so the id cases below only
                // ever see SkinBase.
                if (!(glassActor instanceof SkinBase)) {
                    return;
                }
                // The list is cleared and refilled while holding its own monitor, so code that
                // synchronizes on items never sees it half built.
                synchronized (glassActor.items) {
                    glassActor.items.clear();

                    // For id 1 three entries are added (body colour on the glass and top rects,
                    // teat colour on the teat rect); for id 2 two entries are added (glass colour
                    // on both rects); any other id leaves the list empty.
                    switch (glassActor.id) {
                        case 1:
                            // The colours are read from the preferences on every change, so a
                            // newly saved colour shows the next time the glass changes.
                            ColorHueFilter bodyColor = ColorHuePreference.readColorHue(preferences, Preferences.BOTTLE_BODY_COLOR);
                            glassActor.items
                                    .add(new ColorEntry(bodyColor, glassActor.glass.owner.rect));
                            glassActor.items.add(new ColorEntry(bodyColor,
                                    glassActor.glassTop.owner.rect));
                            ColorHueFilter teatColor = ColorHuePreference.readColorHue(preferences, Preferences.BOTTLE_TEAT_COLOR);
                            // The instanceof check at the top of the method guarantees that this
                            // SkinBase cast succeeds.
                            glassActor.items.add(new ColorEntry(teatColor, ((SkinBase) glassActor).teat.owner.rect));
                            break;
                        case 2:
                            ColorHueFilter glassColor = ColorHuePreference.readColorHue(preferences, Preferences.GLASS_BODY_COLOR);
                            glassActor.items
                                    .add(new ColorEntry(glassColor, glassActor.glass.owner.rect));
                            glassActor.items.add(new ColorEntry(glassColor,
                                    glassActor.glassTop.owner.rect));
                            break;
                        default:

                    }
                }
            }
        });

	}
}
