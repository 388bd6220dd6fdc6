package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, with Robolectric as its host: the Application from the manifest, then the launcher activity; the
 * main looper's clock runs so each screen opens the next, and every started activity is created as the system would.
 * In the game it does the GL thread's part, which Robolectric's GLSurfaceView never does: onSurfaceCreated,
 * onSurfaceChanged with a phone-sized surface, then onDrawFrame once per 1/60 s.
 * Run: mvn -q test -Dtest=AppStart (-Dframes=N renders N frames in the game, 300 by default).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static Activity current;
    public static GLRenderer<?> renderer;

    @Test
    public void start() {
        reachGame();
        SkinScene scene = Application.getEventBus(current);
        for (int frame = 1; frame <= Integer.getInteger("frames", 300); frame++) {
            frames(1);
            if (frame % 60 == 0) {
                System.out.println("frame " + frame + ": state " + scene.state + ", skin " + scene.getSkin().id
                        + ", particles in the glass " + scene.overlay.flow.count);
            }
        }
    }

    /** Starts the app from its launcher and follows the screens, tapping the help video once it can be skipped. */
    public static GameActivity reachGame() {
        current = null;
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (!(current instanceof GameActivity)) {
            if (next != null) {
                current = Robolectric.buildActivity(activityClass(next), next).setup().get();
                System.out.println("screen: " + current.getClass().getSimpleName());
            } else {
                tap(current);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        renderer = rendererOf(current.getWindow().getDecorView());
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        return (GameActivity) current;
    }

    /** Draws n frames, 1/60 s apart, as the GL thread would. */
    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            renderer.onDrawFrame(null);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    public static void tap(Activity activity) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static GLRenderer<?> rendererOf(View view) {
        if (view instanceof EngineView) {
            try {
                Field field = EngineView.class.getDeclaredField("renderer");
                field.setAccessible(true);
                return (GLRenderer<?>) field.get(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GLRenderer<?> found = rendererOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
