package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorlavia.liquidfun.engine.entity.Action;
import com.dorlavia.liquidfun.engine.entity.State;
import com.dorlavia.milk.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * Pouring, spilling and the skin switch, from the app's start with the frames drawn as the GL
 * thread would (AppStart), the touches sent to the game view and accelerometer readings sent
 * through the SensorManager.
 */
@RunWith(RobolectricTestRunner.class)
public class PourTest {

    private final List<Action> actions = new ArrayList<>();
    private GameActivity activity;
    private SkinScene scene;
    private EngineView<?> view;

    @Before
    public void startGame() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        activity = AppStart.reachGame();
        scene = Application.getEventBus(activity);
        view = find((ViewGroup) activity.getWindow().getDecorView());
        scene.addListener(new GameListener() {
            @Override
            public void onAction(GameLevel level, Action action, float magnitude) {
                actions.add(action);
            }
        });
        tilt(0);
        AppStart.frames(30);
    }

    private static EngineView<?> find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EngineView) {
                return (EngineView<?>) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }

    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /** Accelerometer reading of the phone turned by the given angle from upright. */
    private void tilt(double degrees) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        float g = SensorManager.GRAVITY_EARTH;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {(float) (g * Math.sin(Math.toRadians(degrees))), (float) (g * Math.cos(Math.toRadians(degrees))), 0})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build());
    }

    private long last;

    /** Draws n frames, paced at 60 per second of the wall clock the pour's timing reads. */
    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            long wait = last + 16 - System.currentTimeMillis();
            if (wait > 0) {
                SystemClock.sleep(0);
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            last = System.currentTimeMillis();
            AppStart.frames(1);
        }
    }

    private int inGlass() {
        return scene.overlay.flow.count;
    }

    private void report(String what) {
        System.out.println(what + ": skin " + scene.getSkin().id + " state " + scene.state + " posZ " + scene.overlay.nozzle.posZ
                + " total " + scene.liquidWorld.fluidGroupA.system.count() + " inGlass " + inGlass() + " actions " + actions);
        actions.clear();
    }

    private View otherSkinButton() throws Exception {
        for (String name : new String[] {"leftButton", "rightButton"}) {
            java.lang.reflect.Field field = GameActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            View button = (View) field.get(activity);
            if (button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        for (int skin = 1; skin <= 2; skin++) {
            report("start");
            touch(MotionEvent.ACTION_DOWN);
            touch(MotionEvent.ACTION_UP);
            frames(60);
            report("tap");
            touch(MotionEvent.ACTION_DOWN);
            frames(180);
            report("held 3s");
            touch(MotionEvent.ACTION_UP);
            frames(60);
            report("released");
            touch(MotionEvent.ACTION_DOWN);
            for (int i = 0; i < 20 && scene.isState(State.FILLING); i++) {
                frames(30);
            }
            report("held to full");
            touch(MotionEvent.ACTION_UP);
            frames(60);
            report("released full");
            touch(MotionEvent.ACTION_DOWN);
            frames(2);
            touch(MotionEvent.ACTION_UP);
            frames(30);
            report("pressed when full");
            tilt(50);
            for (int i = 0; i < 6; i++) {
                frames(20);
                report("tilted " + i);
            }
            tilt(0);
            frames(60);
            report("upright");
            long now = SystemClock.uptimeMillis();
            View button = otherSkinButton();
            System.out.println("button " + button);
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
            frames(30);
            report("switched");
        }
    }
}
