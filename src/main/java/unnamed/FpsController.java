package unnamed;

import android.os.SystemClock;
import android.util.Log;

/** Controls frames produced per seconds. */
public final class FpsController {

    /** Called when current frame is rendered. */
    public interface FrameListener{
        /** Triggered when current frame is rendered. */
        void onFrame();
    }

    /**Tag for LogCat use.*/
    protected final String tag = LogUtil.buildLogTag("max-u ", getClass());

    /** Maximum fps, kept between 1 and 60. */
    public float maxFps = 60;

    public float currentFps, frameDelta;
    public long frameStart, frameEnd, totalElapsed;

    public int frameCount;
    public int fpsCounter;

    /** Called each time a frame is rendered. */
    public FrameListener listener;

    /**
     * Waits until 1/maxFps seconds have passed since the previous frame, then counts this frame.
     * currentFps is refreshed about once per second. Example: at maxFps 20 a frame that comes 30 ms
     * after the previous one waits 20 ms.
     */
    public final void waitFrame()
    {
        frameEnd = SystemClock.uptimeMillis();
        final long wait = (long) (1000 / maxFps) - (frameEnd - frameStart);
        if (frameStart > 0 && wait > 0) {
            SystemClock.sleep(wait);
        }
        final long now = SystemClock.uptimeMillis();
        if (frameStart > 0) {
            frameDelta = (now - frameStart) / 1000f;
            totalElapsed += now - frameStart;
        }
        frameStart = now;
        frameCount++;
        fpsCounter++;
        if (totalElapsed >= 1000) {
            currentFps = fpsCounter * 1000f / totalElapsed;
            fpsCounter = 0;
            totalElapsed = 0;
        }
        if (listener != null) {
            listener.onFrame();
        }
    }

    /** Keeps maxFps to range of 1 to 60 */
    private void clampMaxFps()
    {
        if (maxFps < 1) maxFps = 1;
        if (maxFps > 60) maxFps = 60;
        Log.i(tag,"Max fps :"+maxFps);
    }
    /** Increases maxFps value.*/
    public final void increaseMaxFps()
    {
        // Steps by 1 below 10 and by 5 from 10: 8, 9, 10, 15. From 60, adding 5 is clamped back to
        // 60.
        maxFps+= maxFps < 10? 1 : 5;
        clampMaxFps();
    }

    /** Decreases maxFps value.*/
    public final void decreaseMaxFps()
    {
        // From 10 one step goes to 5, then the steps go down by 1 to 1. Taking 1 from 1 is clamped
        // back to 1.
        maxFps-= maxFps < 10? 1 : 5;
        clampMaxFps();
    }
}
