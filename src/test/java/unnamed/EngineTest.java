/*
 * Drives the game screen's engine view and GL renderer by hand under Robolectric, with a GLES20
 * shadow that counts draw calls and drawn indices and records the program in use. Each test starts
 * the game activity, finds the engine view in the window's view tree, and reads its private
 * renderer by reflection. surface() then plays the GL thread's surface callbacks at 1080 x 1920,
 * after which a test may draw frames, send touches or press keys. The counters are static and
 * shared by every test, so setup zeroes them. The program field is never reset and is only read
 * right after a call sets it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.opengl.GLES20;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorlavia.android.util.opengl.GLRenderer;
import com.dorlavia.liquidfun.engine.entity.State;
import com.dorlavia.milk.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game screen from the app's start: GameActivity builds the engine view and its renderer, and
 * the test plays the GL thread (Robolectric's GLSurfaceView never calls the renderer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineTest.CountingGLES20.class)
public class EngineTest {

    /**
     * Robolectric's GLES20 plus a count of the draw calls and of the indices they draw, and the
     * program in use.
     */
    @Implements(GLES20.class)
    public static class CountingGLES20 extends ShadowGLES20 {
        /**
         * The counters are static because the GLES20 methods they shadow are static. They grow for
         * the whole run until startGame zeroes them.
         */
        static int draws;
        static int indices;
        static int program;

        @Implementation
        protected static void glUseProgram(int used) {
            program = used;
        }

        @Implementation
        protected static void glDrawElements(int mode, int count, int type, Buffer buffer) {
            // Every glDrawElements counts as one draw and adds its count to the index total; the
            // buffer is never read.
            draws++;
            indices += count;
        }
    }

    private GameActivity activity;
    private SkinScene scene;
    private EngineView<?> view;
    private GLRenderer<?> renderer;

    @Before
    public void startGame() throws Exception {
        // setup() takes the activity through create, start and resume, so the view tree and the
        // renderer exist before the reflection below.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        scene = Application.getEventBus(activity);
        // The application's event bus for this activity is the scene the tests inspect.
        view = find((ViewGroup) activity.getWindow().getDecorView());
        // The renderer is a private field of EngineView; reading it here lets the test call the GL
        // callbacks itself.
        Field field = EngineView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        renderer = (GLRenderer<?>) field.get(view);
        // Zeroed here because the static counts would otherwise carry over from earlier tests.
        CountingGLES20.draws = 0;
        CountingGLES20.indices = 0;
    }

    /**
     * Depth-first search of the view tree: each child is checked before the search descends into
     * it, the first EngineView met is returned, and null is returned when the tree holds none.
     */
    private static EngineView<?> find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EngineView) {
                return (EngineView<?>) child;
            }
            if (child instanceof ViewGroup) {
                EngineView<?> found = find((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the GL thread does once the surface is 1080 x 1920. */
    private void surface() {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
    }

    @Test
    public void surfaceChangeFitsTheWorldToTheSurface() {
        surface();
        // FIXED_HEIGHT: 5.33 tall, 5.33 * 1080 / 1920 = 2.998125 wide, centered on 0.
        Bounds world = scene.getWorldRect();
        // Half of 2.998125 gives ±1.4990625 and half of 5.33 gives ±2.665, with y growing upward
        // so top is positive.
        assertEquals(-1.4990625f, world.left, 1e-5);
        assertEquals(1.4990625f, world.right, 1e-5);
        assertEquals(2.665f, world.top, 1e-5);
        assertEquals(-2.665f, world.bottom, 1e-5);
        // With no scroll yet, the visible rect matches the world rect.
        Bounds visible = scene.getVisibleRect();
        assertEquals(world.left, visible.left, 1e-5);
        assertEquals(world.right, visible.right, 1e-5);
        assertEquals(world.top, visible.top, 1e-5);
        assertTrue(scene.getProjection().enabled);
    }

    /** Keeps the pointers the app's touch dispatcher hands to the engine. */
    private List<GLTouchPointer> watchTouches() {
        // Wraps the app's handler so every pointer it converts is also kept in the list.
        // setProjection is forwarded, so the app's handler still gets the projection when the
        // surface changes after wrapping.
        final List<GLTouchPointer> seen = new ArrayList<>();
        final GLTouchHandler app = view.touchController;
        view.touchController = new GLTouchHandler<Object, MotionEvent>() {
            @Override
            public List<GLTouchPointer<Object>> convertTouch(MotionEvent event) {
                List<GLTouchPointer<Object>> touches = app.convertTouch(event);
                seen.addAll(touches);
                return touches;
            }

            @Override
            public void setProjection(GLViewport projection) {
                app.setProjection(projection);
            }
        };
        return seen;
    }

    private void touchDown(float x, float y) {
        // Down time and event time are the same, as for a fresh press.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void touchReachesThePourInWorldCoordinates() {
        List<GLTouchPointer> seen = watchTouches();
        surface();
        // One frame runs before the touch, so the world rect already carries the pour's zoom when
        // the touch is mapped.
        renderer.onDrawFrame(null);
        // On a 1080 x 1920 surface, 540 x 1440 is the horizontal center and three quarters of the
        // way down, which the asserts below expect in world units.
        touchDown(540, 1440);

        // The pour zooms the world on the glass each frame; the touch maps into that world rect.
        Bounds world = scene.getWorldRect();
        GLTouchPointer pointer = seen.get(0);
        assertSame(scene.overlay, pointer.attached);
        assertEquals(world.centerX(), pointer.touchX, 1e-4);
        assertEquals(world.top + (world.bottom - world.top) * 0.75f, pointer.touchY, 1e-4);
        assertTrue(world.contains(pointer.touchX, pointer.touchY));
        assertTrue(scene.isState(State.FILLING));
    }

    @Test
    public void touchBeforeTheSurfaceIsDropped() {
        List<GLTouchPointer> seen = watchTouches();
        // Without the surface callbacks, the touch yields no pointer and starts no pour.
        touchDown(540, 1440);
        assertTrue(seen.isEmpty());
        assertTrue(!scene.isState(State.FILLING));
    }

    @Test
    public void scrollBeforeAnySkinIsKeptForTheSkin() {
        // A scene that was never given a skin must still apply a scroll to its visible rect.
        SkinScene fresh = new SkinScene();
        // A world 3 wide and 5.33 tall centered on 0, in FIXED_HEIGHT mode on a 1080 x 1920
        // surface.
        fresh.onSurfaceChanged(new Bounds().setCentered(3, 5.33f, 0, 0), GLRenderer.ScreenMode.FIXED_HEIGHT, 1080, 1920, 1080, 1920);
        fresh.setScroll(192);
        // 192 of 1920 pixels lift the visible bottom by a tenth of the world's 5.33.
        assertEquals(-2.665f + 0.533f, fresh.getVisibleRect().bottom, 1e-4);
    }

    @Test
    public void programSwitchesAfterAnotherIsLinked() {
        // Linking a second program in between must not stop the later useProgram of the first from
        // reaching glUseProgram. The shadow has to end up holding the first program's id.
        ShaderProgram first = new ShaderProgram();
        ShaderProgram second = new ShaderProgram();
        first.link();
        ShaderProgram.useProgram(first.program);
        second.link();
        ShaderProgram.useProgram(first.program);
        assertEquals(first.program, CountingGLES20.program);
    }

    @Test
    public void switchBorderTakesItsColorsAfterTheKnob() {
        // Two sprites go into one batch, and the checked range follows the knob's data, so it
        // holds the colours the second call set.
        MeshBatch batch = new MeshBatch(new ShaderProgram());
        // As GLSwitchDrawer draws them: the knob, then the border in the reset's black and transparent.
        GLSpriteBatch.DEFAULT.setTexture(0).setColors(0xFF3366CC, Color.BLACK).draw(batch);
        GLSpriteBatch.DEFAULT.setTexture(0).setColors(Color.BLACK, Color.TRANSPARENT).draw(batch);
        // The border's 8 vertices start at float 32: outer points transparent, inner ones black.
        assertArrayEquals(new float[] {0, 0, 0, 0, 0, 0, 0, 1}, Arrays.copyOfRange(batch.colorData, 32, 40), 0);
    }

    @Test
    public void frameUpdatesAndDrawsEveryWidget() {
        surface();
        // PAUSE is set first, so finding NORMAL afterwards proves that the frame's update ran.
        scene.setState(State.PAUSE);
        renderer.onDrawFrame(null);
        // engine.onUpdate ran: GameLevel leaves the state at NORMAL.
        assertTrue(scene.isState(State.NORMAL));
        // The FPS controller counts this first frame.
        assertEquals(1, renderer.getFpsController().frameCount);
        // One draw per render state block: plain (glass top, liquid), blended (masks), plain (rest).
        assertEquals(3, CountingGLES20.draws);
        // The particle count is read after the frame, so it matches the liquid drawn in it.
        int particles = scene.liquidWorld.fluidGroupA.system.count();
        // Skin 1 without pouring: glass top, mask, teat mask, glass, teat, support (6 indices each),
        // switch ring (7 colors: 16), its shade (6) and border (12); 6 per liquid particle.
        assertEquals(6 * 6 + 16 + 6 + 12 + 6 * particles, CountingGLES20.indices);
    }

    @Test
    public void loadingCallbackShowsTheBarOnceLoaded() {
        View bar = activity.bottomBar;
        // The bar is hidden when the game starts.
        assertEquals(View.GONE, bar.getVisibility());
        surface();
        // Idling the main looper runs work posted there; surface creation alone leaves the bar
        // hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
        // The first frame loads the skin's texture. Once the posted work runs, the bar shows and
        // the atlas has a non-zero GL texture id.
        renderer.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(renderer.getTextureCache().getTextureId(scene.getSkin().atlas.textureId) != 0);
    }

    @Test
    public void framesArePacedByMaxFps() {
        surface();
        // 20 fps allows one frame every 1000 / 20 = 50 ms. The first frame sets the pace, so the
        // second must take at least 50 ms of SystemClock time.
        renderer.getFpsController().maxFps = 20;
        renderer.onDrawFrame(null);
        long start = SystemClock.uptimeMillis();
        renderer.onDrawFrame(null);
        assertTrue(SystemClock.uptimeMillis() - start >= 50);
    }

    @Test
    public void debugShowsFpsAndVolumeKeysChangeMaxFps() throws Exception {
        // The cached debug flag is forced on by reflection and restored in finally, so other tests
        // keep the real value.
        Field debug = AppConfig.class.getDeclaredField("debugCache");
        debug.setAccessible(true);
        Object was = debug.get(null);
        debug.set(null, Boolean.TRUE);
        try {
            // The game is built again so the activity sees the debug flag from its start.
            startGame();
            // In debug, an FPS overlay view sits in the same parent as the engine view.
            assertNotNull(view.overlay);
            assertSame(view.getParent(), view.overlay.getParent());
            FpsController fps = renderer.getFpsController();
            // Volume down lowers maxFps to 55. The two presses up then bring it to 60 and no
            // higher, as the last assert requires.
            activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            assertEquals(55f, fps.maxFps, 0);
            activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertEquals(60f, fps.maxFps, 0);
        } finally {
            debug.set(null, was);
        }
    }
}
