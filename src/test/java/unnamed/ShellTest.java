/*
 * Drives the app's activities through Robolectric controllers and checks what they leave behind:
 * default shared preferences, shadows of the toast, sound pool, vibrator and sensor manager, and
 * application fields read by reflection. setUp fetches the application and its default preferences
 * before every test. startSplash and startGame are the two entry points the tests build on.
 * startGame also fills the game and view fields that later steps pause, resume or touch.
 * Preferences written by one launch carry over to the next launch within the same test, which the
 * second-start test depends on, while each test begins with fresh preferences, which the
 * first-start test needs.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorlavia.android.util.video.PHelpVideoActivity;
import com.dorlavia.milk.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.time.Duration;

/**
 * The app's shell from its start: splash, help video, hints, sound and vibration, sensors, pause
 * and resume. GLSurfaceView never calls the renderer here, so the tests call its callbacks as the
 * GL thread would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShellTest.DeviceVideoView.class)
public class ShellTest {

    /** Robolectric's VideoView, which like a device's plays only once it has a video. */
    @Implements(VideoView.class)
    public static class DeviceVideoView extends ShadowVideoView {
        /**
         * Without a video URI the call does nothing, so the shadow never records a start. With
         * one, it falls through to Robolectric's recording.
         */
        @Implementation
        protected void start() {
            if (getVideoURIString() != null) {
                super.start();
            }
        }
    }

    private Application app;
    /**
     * Set either by startGame or by a test that builds GameActivity itself; pause and resume are
     * driven through it.
     */
    private ActivityController<GameActivity> game;
    /**
     * Read from the activity in startGame; touch events are dispatched to this view.
     */
    private EngineView<?> view;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = (Application) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Starts the launcher splash and lets its first tick run; returns what it opened. */
    private Intent startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 2 s, so tasks the splash posted with a delay of up
        // to that long get to run. Without this, the splash would not have finished and would have
        // started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        // Removes the started intent from the shadow's queue, so each launch's intent can be taken
        // only once.
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Depth-first search in child order that returns the first TextView found, or null if the tree
     * holds none; callers rely on the text they want being the first one.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, so each event starts a new gesture at (x, y) with
        // no meta keys.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** Starts the game and runs the GL thread's first frame on a 480x800 surface; returns the renderer. */
    private GLSurfaceView.Renderer startGame() {
        // setup() runs create, start, post-create, resume and makes the activity visible, so the
        // view is attached before its renderer is taken.
        game = Robolectric.buildActivity(GameActivity.class).setup();
        view = gameView(game.get());
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "renderer");
        // Calls in the order GLSurfaceView uses: created, then sized to a 480x800 portrait
        // surface, then one frame, so the scene has drawn once before any test step.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        renderer.onDrawFrame(null);
        return renderer;
    }

    private static EngineView<?> gameView(GameActivity game) {
        return ReflectionHelpers.getField(game, "gameView");
    }

    @Test
    public void firstStartShowsHelpVideoThenGame() throws Exception {
        Intent next = startSplash();
        assertEquals(PHelpVideoActivity.class.getName(), next.getComponent().getClassName());
        // The preference defaults to true, so an absent key means the help video shows. The first
        // start must write false so the next start skips it.
        assertFalse(prefs.getBoolean("show.help.on.startup", true));

        PHelpVideoActivity video = Robolectric.buildActivity(PHelpVideoActivity.class, next).setup().get();
        // The clip that resume loads is found by its resource number.
        try (InputStream clip = app.getContentResolver().openInputStream(
                Uri.parse(shadowOf((VideoView) ReflectionHelpers.getField(video, "videoPlayer")).getVideoURIString()))) {
            // read() returns -1 only at end of stream, so 0 or more means the clip is not empty.
            assertTrue(clip.read() >= 0);
        }
        // Searches from the window's content root; the skip text is expected to be the first
        // TextView in the layout.
        TextView skip = findText(video.findViewById(android.R.id.content));
        assertEquals(View.INVISIBLE, skip.getVisibility());
        // Taps are ignored until the skip text shows.
        video.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertFalse(video.isFinishing());

        // 3 s of looper time lets the delayed reveal of the skip text run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, skip.getVisibility());
        video.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertEquals(GameActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        assertTrue(video.isFinishing());
    }

    @Test
    public void secondStartGoesStraightToGame() {
        // This first launch consumes the help flag, so the second launch, which reads false, goes
        // straight to the game.
        startSplash();
        Intent next = startSplash();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void welcomeHintShowsOnce() {
        game = Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Keep your finger down to pour the milk", ShadowToast.getTextOfLatestToast());
        // A pause and resume run the activity's resume path again; the count staying at 1 shows
        // the hint is not shown a second time.
        game.pause().resume();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void noHintWhenToastsAreOff() {
        // The key must be written before the activity is built, because the hint is shown during
        // setup.
        prefs.edit().putBoolean("toast.visible", false).commit();
        Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private void pour(boolean vibrate) {
        // Set before startGame so the value is already stored when the game starts.
        prefs.edit().putBoolean("vibrator", vibrate).commit();
        GLSurfaceView.Renderer renderer = startGame();
        // The pool is reached by reflection so its shadow can report which sound resources were
        // played.
        SoundPool pool = ReflectionHelpers.getField(app.soundFeedback.soundPlayer, "soundPool");
        ShadowSoundPool sounds = shadowOf(pool);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 240, 400));
        // The pour goes on while the finger stays down.
        renderer.onDrawFrame(null);
        // Any of the bottle's fill sounds counts, so the test does not depend on which one the
        // glass picks.
        boolean filling = false;
        for (int sip : app.eventBus.getGlassActor().bottleConfig.fillSounds) {
            filling |= sounds.wasResourcePlayed(sip);
        }
        assertTrue(filling);
        // Vibration must follow the preference exactly: on when true, off when false.
        assertEquals(vibrate, shadowOf(vibrator).isVibrating());

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 240, 400));
        assertFalse(shadowOf(vibrator).isVibrating());
        // Lifting the finger must also reset the stored fill stream id to -1, not only stop the
        // vibration.
        assertEquals(-1, (int) ReflectionHelpers.getField(app.soundFeedback, "fillSoundId"));
    }

    @Test
    public void pourPlaysFillSoundAndVibratesWhenVibratorIsOn() {
        pour(true);
    }

    @Test
    public void pourDoesNotVibrateWhenVibratorIsOff() {
        pour(false);
    }

    @Test
    public void pauseStoresAndResumeRestoresSkinColourAndCursor() {
        game = Robolectric.buildActivity(GameActivity.class).setup();
        SkinScene scene = app.eventBus;
        // Sets skin, liquid colour and chooser position to known values that pause must write to
        // preferences.
        scene.setSkinById(2);
        scene.overlay.spout.setColor(0xFF336699);
        scene.colorChooser.valueX = .5f;
        scene.colorChooser.valueY = .25f;
        game.pause();
        assertEquals(2, ColorSkinSettingsActivity.getSkin(prefs));
        assertEquals(0xFF336699, ColorSkinSettingsActivity.getLiquidColor(prefs));

        // Overwrites every value before resume, so the asserts below pass only if resume reads
        // them back from preferences.
        scene.setSkinById(1);
        scene.overlay.spout.setColor(0xFF000000);
        scene.colorChooser.valueX = 0;
        scene.colorChooser.valueY = 0;
        game.resume();
        assertEquals(2, scene.getGlassActor().id);
        assertEquals(0xFF336699, scene.overlay.spout.color);
        // Small tolerance for floats that went through storage and back.
        assertEquals(.5f, scene.colorChooser.valueX, 1e-4f);
        assertEquals(.25f, scene.colorChooser.valueY, 1e-4f);
    }

    @Test
    public void accelerometerFollowsResumeAndPauseAndTiltsTheEngine() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf(app.sensors.sensorManager);
        // The sensor must be added before startGame so that registration on resume finds it.
        sensors.addSensor(accelerometer);
        GLSurfaceView.Renderer renderer = startGame();
        assertTrue(sensors.hasListener(app.sensors.sensorListener, accelerometer));

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {1f, 2f, 9f}).build());
        // The assert follows a frame, so the reading needs only to have reached orientation by the
        // next draw.
        renderer.onDrawFrame(null);
        // A delta of 0 means the values must arrive unchanged: (1, 2, 9) in gives (1, 2, 9) out.
        assertArrayEquals(new float[] {1f, 2f, 9f}, app.eventBus.orientation, 0f);

        game.pause();
        assertFalse(sensors.hasListener(app.sensors.sensorListener, accelerometer));
    }

    @Test
    public void tiltFollowsTheDisplayRotation() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf(app.sensors.sensorManager);
        sensors.addSensor(accelerometer);
        // Set before the game starts, so the rotation is in place for the first reading.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        GLSurfaceView.Renderer renderer = startGame();

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {1f, 2f, 9f}).build());
        // Worked through for ROTATION_90: the device reading (1, 2, 9) becomes x = -2 (device y
        // negated), y = 1 (device x), and z stays 9.
        renderer.onDrawFrame(null);
        // Turned a quarter left, the screen's x axis is the device's y axis reversed.
        assertArrayEquals(new float[] {-2f, 1f, 9f}, app.eventBus.orientation, 0f);
    }
}
