/*
 * Drives the app end to end on the JVM. reachGame launches activities and taps until a
 * GameActivity exists, then stands in for the GL thread, and start steps frames while it schedules
 * touches and tilts by frame number. State is static so the helpers can share it; renderer and
 * gameView stay null until reachGame has run.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorlavia.android.util.opengl.GLRenderer;
import com.dorlavia.milk.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, with Robolectric as its host: the Application from the manifest, then the launcher activity; the
 * main looper's clock runs so each screen opens the next, and every started activity is created as the system would.
 * In the game it does the GL thread's part, which Robolectric's GLSurfaceView never does: onSurfaceCreated,
 * onSurfaceChanged with a phone-sized surface, then onDrawFrame once per 1/60 s.
 * Run: mvn -q test -Dtest=AppStart (-Dframes=N renders N frames in the game, 300 by default; -Dpour=S holds a
 * touch on the game view for S seconds from the first second on; -Dtilt=D tilts the phone by D degrees 1 s after
 * the release).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * The last activity built; reachGame resets it to null first.
     */
    public static Activity current;
    public static GLRenderer<?> renderer;
    public static EngineView<?> gameView;
    /**
     * Wall-clock millis of the previous frame; it starts at 0, so the first frame does not wait.
     */
    private static long lastFrame;

    @Test
    public void start() {
        reachGame();
        SkinScene scene = Application.getEventBus(current);
        // Converts seconds to frames at 60 per second: -Dpour=1.5 gives 90.
        int pourFrames = (int) (Double.parseDouble(System.getProperty("pour", "0")) * 60);
        for (int frame = 1; frame <= Integer.getInteger("frames", 300); frame++) {
            // With pourFrames 90 the touch goes down at frame 60 and up at frame 150; without the
            // pour property nothing is touched.
            if (pourFrames > 0 && (frame == 60 || frame == 60 + pourFrames)) {
                touch(frame == 60 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP);
            }
            // Comes 60 frames (1 s) after the release at 60 + pourFrames, so frame 120 when there
            // is no pour.
            if (frame == 120 + pourFrames && System.getProperty("tilt") != null) {
                tilt(Double.parseDouble(System.getProperty("tilt")));
            }
            frames(1);
            if (frame % 60 == 0) {
                System.out.println("frame " + frame + ": state " + scene.state + ", skin " + scene.getSkin().id
                        + ", particles in the glass " + scene.overlay.flow.count);
            }
        }
    }

    /**
     * Starts the app from its launcher and follows the screens, tapping the help video once it can be skipped. The
     * phone has an accelerometer and is held upright.
     */
    public static GameActivity reachGame() {
        current = null;
        // Added before any activity is built, so both the app and tilt's getDefaultSensor find an
        // accelerometer.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Each pass either builds the activity an intent asked for or taps the current screen,
        // then runs one second of main looper time so that timers and transitions fire.
        while (!(current instanceof GameActivity)) {
            if (next != null) {
                // setup runs create, start, postCreate, resume and visible in order.
                current = Robolectric.buildActivity(activityClass(next), next).setup().get();
                System.out.println("screen: " + current.getClass().getSimpleName());
            } else {
                tap(current);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Takes the next intent the app started; it is null when there is none, which leads to
            // a tap on the next pass.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Searches the whole decor tree depth first for the first EngineView.
        gameView = find(current.getWindow().getDecorView());
        renderer = rendererOf(gameView);
        // The GL objects are passed as null; the surface is 1080 wide by 1920 high, which is
        // portrait.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        // An upright reading is sent before the first frame is drawn.
        tilt(0);
        return (GameActivity) current;
    }

    /** An accelerometer reading of the phone turned sideways by the given angle from upright. */
    public static void tilt(double degrees) {
        double g = SensorManager.GRAVITY_EARTH;
        double a = Math.toRadians(degrees);
        // Example: 90 degrees gives x = g and y = 0, and 0 degrees gives y = g, the reading of a
        // phone standing upright.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {(float) (g * Math.sin(a)), (float) (g * Math.cos(a)), 0})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build());
        System.out.println("phone tilted " + degrees + " degrees");
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Draws n frames, 1/60 s of the wall clock apart (the pour times itself by it), as the GL thread would. */
    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            try {
                // Sleeps only for what is left of 16 ms since the previous frame; a frame that
                // already took longer draws at once.
                Thread.sleep(Math.max(0, lastFrame + 16 - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            lastFrame = System.currentTimeMillis();
            renderer.onDrawFrame(null);
            // Advances the main looper by the same 16 ms, so posted UI work keeps pace with the
            // frames.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** Sends a touch to the middle of the game view. */
    public static void touch(int action) {
        long now = SystemClock.uptimeMillis();
        gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, gameView.getWidth() / 2f, gameView.getHeight() / 2f, 0));
        System.out.println(action == MotionEvent.ACTION_DOWN ? "touch down" : "touch up");
    }

    public static void tap(Activity activity) {
        long now = SystemClock.uptimeMillis();
        // Down then up at (100, 100) with equal timestamps, sent through the activity so its
        // window routes them.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent's component names the class to build; an intent without a component would
            // throw NullPointerException here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static GLRenderer<?> rendererOf(EngineView<?> view) {
        try {
            // Looks the field up on EngineView itself, so a subclass instance still works;
            // setAccessible lifts any access modifier.
            Field field = EngineView.class.getDeclaredField("renderer");
            field.setAccessible(true);
            return (GLRenderer<?>) field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the tree holds no EngineView.
     */
    private static EngineView<?> find(View view) {
        if (view instanceof EngineView) {
            return (EngineView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EngineView<?> found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
