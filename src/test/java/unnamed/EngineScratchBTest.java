package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import com.dorlavia.liquidfun.engine.entity.State;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineTest.CountingGLES20.class)
public class EngineScratchBTest extends EngineTest {
    @Test
    public void scratch() throws Exception {
        java.lang.reflect.Field f = EngineTest.class.getDeclaredField("renderer"); f.setAccessible(true);
        com.dorlavia.android.util.opengl.GLRenderer r = (com.dorlavia.android.util.opengl.GLRenderer) f.get(this);
        f = EngineTest.class.getDeclaredField("view"); f.setAccessible(true);
        EngineView v = (EngineView) f.get(this);
        f = EngineTest.class.getDeclaredField("scene"); f.setAccessible(true);
        SkinScene s = (SkinScene) f.get(this);
        r.onSurfaceCreated(null, null); r.onSurfaceChanged(null, 1080, 1920);
        r.onDrawFrame(null);
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1440, 0));
        for (int i = 0; i < 60; i++) {
            CountingGLES20.draws = 0; CountingGLES20.indices = 0;
            r.onDrawFrame(null);
            if (i % 10 == 0) System.out.println("frame " + i + " state " + (s.isState(State.FILLING)) + " progress " + s.overlay.progress + " particles " + s.liquidWorld.fluidGroupA.system.count() + " draws " + CountingGLES20.draws + " indices " + CountingGLES20.indices + " world " + s.getWorldRect() + " fps " + r.getFpsController().currentFps);
        }
    }
}
