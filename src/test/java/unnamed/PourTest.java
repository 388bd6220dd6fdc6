/*
 * Plays whole pours through the app's real start path: AppStart reaches the game, frames are
 * advanced at 60 per second, and touches are dispatched to the center of the game view or of a
 * skin button. A listener added at setup keeps every action and state the scene reports, so tests
 * can check whether and in what order things happened. The liquid is measured two ways: by the
 * particle count of the fluid system, and by the count the pour controller holds for the glass.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorlavia.liquidfun.engine.entity.Action;
import com.dorlavia.liquidfun.engine.entity.State;
import com.dorlavia.milk.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Pouring, spilling and the skin switch, from the app's start (AppStart) with the frames drawn 60
 * times per second of the wall clock, which the pour's timing reads; touches go to the game view,
 * accelerometer readings through the SensorManager.
 */
@RunWith(RobolectricTestRunner.class)
public class PourTest {

    /**
     * Both lists fill for the whole test through the listener; tests clear them before the part
     * they check.
     */
    private final List<Action> actions = new ArrayList<>();
    private final List<GLState> states = new ArrayList<>();
    private GameActivity activity;
    private SkinScene scene;
    private EngineView<?> view;

    @Before
    public void startGame() {
        activity = AppStart.reachGame();
        scene = Application.getEventBus(activity);
        view = AppStart.gameView;
        scene.addListener(new GameListener() {
            @Override
            public void onAction(GameLevel level, Action action, float magnitude) {
                actions.add(action);
            }

            @Override
            public void onStateChanged(GLEngine engine, GLState state) {
                states.add(state);
            }
        });
        // Thirty frames let the scene settle before each test.
        AppStart.frames(30);
    }

    private static void touch(View target, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the point is the target's center.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, target.getWidth() / 2f, target.getHeight() / 2f, 0));
    }


    private int inGlass() {
        // The number of particles the pour controller counts as inside the glass.
        return scene.overlay.flow.count;
    }

    private int particles() {
        return scene.liquidWorld.fluidGroupA.system.count();
    }

    /** Holds a touch until the pour stops by itself, then lets go. */
    private void fillUp() {
        touch(view, MotionEvent.ACTION_DOWN);
        // Waits at most 600 frames, 10 s at 60 fps, for the pour to stop by itself and the state
        // to return to NORMAL. If that never happens the loop just ends, and the later asserts
        // fail.
        for (int i = 0; i < 600 && !scene.isState(State.NORMAL); i++) {
            AppStart.frames(1);
        }
        touch(view, MotionEvent.ACTION_UP);
        // Sixty frames, one second, let the liquid settle after release.
        AppStart.frames(60);
    }

    private View otherSkinButton() throws ReflectiveOperationException {
        // Only one of the two skin buttons is expected to be shown; the first visible one is
        // returned.
        for (String name : new String[] {"leftButton", "rightButton"}) {
            Field field = GameActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            View button = (View) field.get(activity);
            if (button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        throw new AssertionError("no skin button shown");
    }

    /**
     * A touch held for 3 s pours from the bottle's spout, turned to its pouring pose, into the
     * glass; after release the state is NORMAL again and the glass keeps its liquid.
     */
    private void pourAndRelease() {
        GlassActor skin = scene.getGlassActor();
        touch(view, MotionEvent.ACTION_DOWN);
        // Ninety frames are 1.5 s of holding.
        AppStart.frames(90);
        assertTrue(scene.isState(State.FILLING));
        PourController pour = scene.overlay;
        // The nozzle is turned fully to the bottle's maxAngle and placed at the bottle anchor's x.
        assertEquals(skin.bottle.maxAngle, pour.nozzle.angle, 1e-6f);
        assertEquals(skin.bottle.anchor.x, pour.nozzle.posX, 1e-6f);
        // The spout is the bottle's origin rotated by the nozzle angle and then added to the
        // nozzle position.
        float spoutX = pour.nozzle.posX + GeometryUtils.rotateX(skin.bottle.origin.x, skin.bottle.origin.y, pour.nozzle.angle);
        float spoutY = pour.nozzle.posY + GeometryUtils.rotateY(skin.bottle.origin.x, skin.bottle.origin.y, pour.nozzle.angle);
        int before = particles();
        AppStart.frames(1);
        int count = particles();
        assertTrue("a group is poured each frame", count > before);
        // Each particle takes two floats, 8 bytes. The newest particle's x and y are the last two
        // floats, and they must lie within 0.2 of the spout.
        FloatBuffer positions = ByteBuffer.allocateDirect(count * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        scene.liquidWorld.fluidGroupA.system.read(count, positions);
        assertEquals(spoutX, positions.get(2 * count - 2), 0.2f);
        assertEquals(spoutY, positions.get(2 * count - 1), 0.2f);
        int halfway = inGlass();
        // The 90 + 1 + 89 frames make up the full 3 s hold; by then more than 100 further
        // particles must be in the glass.
        AppStart.frames(89);
        int held = inGlass();
        assertTrue(halfway > 50 && held > halfway + 100);
        touch(view, MotionEvent.ACTION_UP);
        AppStart.frames(60);
        assertTrue(scene.isState(State.NORMAL));
        // Liquid already in the glass is not lost on release.
        assertTrue(inGlass() >= held);
        int settled = inGlass();
        AppStart.frames(60);
        // At rest a particle on the glass's edge may be counted in one frame and out the next.
        assertEquals(settled, inGlass(), 2);
    }

    @Test
    public void heldTouchPoursIntoTheGlass() {
        assertEquals(1, scene.getSkin().id);
        pourAndRelease();
        assertTrue(actions.contains(Action.FILLING));
        assertTrue(!actions.contains(Action.MSG_NO_FILL));
    }

    @Test
    public void quickTapReportsNoFill() {
        // Down and up with no frame between them: nothing reaches the glass, and the last action
        // reported is MSG_NO_FILL.
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        AppStart.frames(30);
        assertEquals(0, inGlass());
        assertTrue(scene.isState(State.NORMAL));
        assertEquals(Action.MSG_NO_FILL, actions.get(actions.size() - 1));
    }

    @Test
    public void pressOnFullGlassReportsFull() {
        fillUp();
        // The glass must hold at least emptyIndex particles after fillUp.
        assertTrue(inGlass() >= scene.getGlassActor().emptyIndex);
        actions.clear();
        touch(view, MotionEvent.ACTION_DOWN);
        // Two frames of pressing on that glass must report MSG_FULL without entering FILLING.
        AppStart.frames(2);
        touch(view, MotionEvent.ACTION_UP);
        assertTrue(actions.contains(Action.MSG_FULL));
        assertTrue(!scene.isState(State.FILLING));
    }

    @Test
    public void tiltPast45DegreesSpillsTheGlass() {
        fillUp();
        int full = inGlass();
        states.clear();
        actions.clear();
        // Seventy degrees is past the 45-degree spill point. The 120 frames, 2 s, must take the
        // glass below 80% of its full count.
        AppStart.tilt(70);
        AppStart.frames(120);
        assertTrue(states.contains(State.EMPTYING));
        assertTrue(actions.contains(Action.EMPTYING));
        assertTrue(inGlass() < full * 0.8f);
    }

    @Test
    public void otherSkinButtonSwitchesSkinAndClearsTheLiquid() throws Exception {
        // A 1.5 s pour leaves particles in the world before the skin switch.
        touch(view, MotionEvent.ACTION_DOWN);
        AppStart.frames(90);
        touch(view, MotionEvent.ACTION_UP);
        AppStart.frames(30);
        assertTrue(particles() > 0);
        View button = otherSkinButton();
        // The button is touched rather than clicked, in the same way as the game view.
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        AppStart.frames(30);
        // After the switch the skin is 2 and no particles remain.
        assertEquals(2, scene.getSkin().id);
        assertEquals(0, particles());
        // The glass and bottle shapes are those of skin 2 now: the pour lands in its glass.
        pourAndRelease();
    }
}
