/*
 * A GLSurfaceView that sets up a translucent OpenGL ES 2.0 surface, hands the engine and
 * preferences to the renderer, and routes Android input into the engine. Touches either go through
 * touchController, which turns them into pointers for the engine to filter, or are mapped to a
 * GLEvent and dispatched at a point converted by the engine's projection. Both paths do nothing
 * while that projection is disabled. A gesture detector adds long-press events. Registered loading
 * views are hidden when loading starts and shown when it ends. Debug builds add an FPS overlay and
 * let the volume keys change the max FPS.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorlavia.android.util.opengl.GLRenderer;
import com.dorlavia.android.util.opengl.engine.GLEvent;

import java.util.ArrayList;
import java.util.List;

public class EngineView<ENGINE extends GLEngine> extends GLSurfaceView {
    protected final String TAG = LogUtil.buildLogTag("max-u ", EngineView.class);
    protected final ENGINE engine;
    private final GLRenderer renderer;
    private final GestureDetector gestureDetector;
    private final GestureDetector.SimpleOnGestureListener gestureListener;
    private GestureTracker gestureTracker;
    public FpsLabel overlay;
    private int zoom;
    List<View> loadingViews = new ArrayList<View>();


    /**
     * The EGL version and config must be set before setRenderer, which GLSurfaceView requires. The
     * loading listener is also assigned before the renderer starts, so its first callbacks are not
     * missed.
     */
    public EngineView(final Activity activity, ENGINE engine, SharedPreferences preferences, GLRenderer renderer) {
        super(activity);
        // CONTEXT CLIENT VERSION : FORCER OPENGLES 2.0
        setEGLContextClientVersion(2);
        // PARAMETRE EGL_CONFIG : RGBA 8 BIT + 16BIT DE DEPTH
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // An 8-bit alpha channel and a translucent holder let views behind the surface show
        // through transparent pixels.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderMediaOverlay(true);
        // ENGINE
        this.engine = engine;
        // RENDERER
        this.renderer = renderer;
        this.renderer.setEngine(engine, preferences);
        // Both callbacks change View visibility, so they go through runOnUiThread.
        // onLoadingStarted() hides the loading views and onLoaded() shows them again.
        this.renderer.loadingListener = new GLRenderer.LoadingListener() {
            @Override
            public void onLoadingStarted() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!loadingViews.isEmpty()) {
                            for (View view : loadingViews) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoaded() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!loadingViews.isEmpty()) {
                            for (View view : loadingViews) {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        };
        // OpenGL
        setRenderer(this.renderer);
        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                dispatchEvent(e, GLEvent.ACTION_LONG_DOWN);
            }
        };
        gestureDetector = new GestureDetector(activity, gestureListener);
    }

    /**
     * Maps pixels to engine units as bounds.left + x * scaleX. For example, with left -1 and
     * scaleX 0.004, x = 250 gives -1 + 1 = 0. Long presses use this path even when touchController
     * is set.
     */
    private void dispatchEvent(MotionEvent event, GLEvent glEvent) {
        GLViewport viewport = engine.getProjection();
        if (viewport.enabled) {
            float x = viewport.toEngineX(event.getX());
            float y = viewport.toEngineY(event.getY());
            engine.dispatchTouch(glEvent, x, y);
        }
    }

    /**
     * Attach overlay.
     */
    public final void attachOverlay(ViewGroup viewGroup) {
        // Build overlay
        if (AppConfig.isDebug()) {
            if (overlay == null) {
                overlay = new FpsLabel(getContext(), engine, renderer);
            }
            viewGroup.addView(overlay);
        }
    }

    @Override
    public void bringToFront() {
        super.bringToFront();
        if (overlay != null) {
            overlay.bringToFront();
        }
    }

    public int getCurrentZoom() {
        return zoom;
    }

    public GLTouchHandler touchController;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the volume keys in debug builds, so the system volume does not
        // change. Every other key goes to super.
        if (AppConfig.isDebug()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                renderer.getFpsController().decreaseMaxFps();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                renderer.getFpsController().increaseMaxFps();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * GLEvent on Engine.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureTracker != null) {
            gestureTracker.track(event, getWidth(), getHeight());
        }
        if (touchController != null) {
            // Configurer le touchController
            GLViewport viewport = engine.getProjection();
            // The projection is passed in again on each event, so conversions follow any change to
            // the viewport.
            if (viewport.enabled) {
                touchController.setProjection(viewport);
                List<GLTouchPointer> touches = touchController.convertTouch(event);
                engine.filterTouches(touches);
            }
        } else {
            final int action = event.getAction();
            final GLEvent glAction = GLEventMapper.toGLEvent(action);
            dispatchEvent(event, glAction);
        }
        // Appeler le detecteur
        gestureDetector.onTouchEvent(event);
        // Always returning true, including on ACTION_DOWN, keeps Android sending the rest of the
        // gesture to this view.
        return true;
    }

    /**
     * Définir le zoom courant.
     */
    public void setCurrentZoom(int zoom) {
        this.zoom = zoom;
    }

    /**
     * Each view is hidden at once and also registered. A view passed twice is toggled twice per
     * callback.
     */
    public void setLoadingViewToGones(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
            loadingViews.add(views[i]);
        }
    }
}
