/*
 * Keeps the shared view geometry and passes surface, skin, state, update and touch events to
 * registered animates and then to listeners, each group in insertion order. Until onSurfaceChanged
 * supplies a viewport, no geometry is built and skin changes notify nobody. After that, setZoom
 * and setScroll rebuild worldRect, visibleRect and the projection. A skin change refreshes the
 * skin layout, notifies each component, then runs a view-changed pass. Registration, surface
 * changes and setSkin hold the lock; the other entry points do not.
 */
package unnamed;

import com.dorlavia.android.util.Style;
import com.dorlavia.android.util.opengl.GLRenderer;
import com.dorlavia.android.util.opengl.engine.GLEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class GLEngine<ANIMATE extends GLAnimates, LISTENER extends GLListener, SKIN extends GLSkin, STATE extends GLState> {
	
	public final Object lock = new Object();
	protected final String tag = LogUtil.buildLogTag("max ", getClass());
	
	/**
	 * updateProjection points its bounds at worldRect itself and sets its scales to world units
	 * per surface pixel.
	 */
	protected final GLViewport projection = new GLViewport();
	
	protected int viewWidth, viewHeight;
	protected int surfaceWidth, surfaceHeight;
	
	protected final Bounds worldRect = new Bounds();
	protected final Bounds visibleRect = new Bounds();
	
	/**
	 * Last zoom requested through setZoom, used to detect changes; zoomFactor holds the value
	 * applied to worldRect.
	 */
	private float zoom = 1f;
	
	/**
	 * Surface pixels, converted to world units by viewport height over surface height; scale lifts
	 * the top of visibleRect and scroll extends its bottom.
	 */
	protected int scale;
	protected int scroll;
	
	private float offsetY;
	private float offsetX;

	private GLRenderer.ScreenMode screenMode;
	protected final ArrayList<ANIMATE> animates = new ArrayList<ANIMATE>();
	protected final ArrayList<LISTENER> listeners = new ArrayList<LISTENER>();

	protected STATE state;
	protected STATE previousState;
	/**
	 * Component that last accepted a touch; dispatchTouch offers each new event to it first.
	 */
	private GLAnimates touchOwner;

	public static final Random random = new Random();

	public static boolean debug = AppConfig.isDebug();
	
	public static boolean enabled;
	
	/**
	 * Passes the current skin as the previous one, so components see previous == current when only
	 * the geometry changed.
	 */
	private void reapplySkin() {
		notifySkinChanged(skin);
	}

	/**
	 * Returns false and changes nothing until a viewport exists. zoomFactor is stored first
	 * because updateVisibleRect reads it. Example: a world 2 units wide on a 1000-pixel surface
	 * gives scaleX 0.002.
	 */
	private boolean updateProjection(final float newZoom, final float nextOffsetY, final float newOffsetX) {
		if(viewport != null) {
			worldRect.copyFrom(viewport);
			zoomFactor = newZoom;
			worldRect.scale(newZoom);
			worldRect.translateY(-nextOffsetY).translateX(-newOffsetX);
			updateVisibleRect();
			projection.bounds = worldRect;
			projection.scaleX = (worldRect.right - worldRect.left) / surfaceWidth;
			projection.scaleY = (worldRect.bottom - worldRect.top) / surfaceHeight;
			projection.dirty = true;
			return true;
		}
		return false;
	}

	private void updateVisibleRect() {
		if (worldRect == null || viewport == null) {
			return;
		}

		// The top edge moves by the scale field, converted from pixels to world units. The bottom
		// edge moves by getScrollOffset(). Both are multiplied by zoomFactor. Example: scale 100 on an
		// 800-pixel surface with viewport height 2 and zoom 1 moves top by 0.25.
		float top = worldRect.top - ((float) scale / surfaceHeight) * viewport.height() * zoomFactor;
		visibleRect.set(
				worldRect.left,
				top,
				worldRect.right,
				worldRect.bottom + getScrollOffset() * zoomFactor);
	}

	protected SKIN skin;
	
	public abstract SKIN createSkin(int skinId);

	public final GLViewport getProjection() {
		return projection;
	}

	private float zoomFactor = 1f;

	/**
	 * Each surface change resets zoom and offsets, which discards an earlier setZoom. If a skin is
	 * already set, it is sent again so components lay out against the new geometry.
	 */
	public final void onSurfaceChanged(final Bounds viewport, final GLRenderer.ScreenMode screenMode, final int surfaceWidth, final int surfaceHeight, final int viewWidth, final int viewHeight) {
		synchronized(lock) {
			this.viewWidth = viewWidth;
			this.viewHeight = viewHeight;
			this.surfaceWidth = surfaceWidth;
			this.surfaceHeight = surfaceHeight;
			this.screenMode = screenMode;
			
			this.viewport = viewport;
			
			zoom = 1;
			offsetY = 0;
			offsetX = 0;
			updateProjection(zoom, offsetY, offsetX);

			if(skin != null) {
				reapplySkin();
			}
	
		}
	}
	
	/**
	 * Always clears the Y offset. Components hear of the change only once a viewport exists.
	 */
	public final void setZoom(final float zoom, final float nextOffsetX) {
		if(this.zoom != zoom || offsetY != 0 || this.offsetX != nextOffsetX) {
			this.zoom = zoom;
			offsetY = 0;
			offsetX = nextOffsetX;
			if (updateProjection(zoom, 0, nextOffsetX)) {
				notifyViewChanged();
			}
		}
	}
	
	public final void addAnimate(final ANIMATE component) {
		synchronized(lock) {
			animates.add(component);
		}
	}
	
	public final void addListener(final LISTENER listener) {
		synchronized(lock) {
			listeners.add(listener);
		}
	}

	protected Bounds viewport;

	public final Bounds getViewport() {
		return viewport;
	}
	
	/**
	 * Skipped until a viewport exists. The layout is refreshed before components are told, and a
	 * view-changed pass follows so they read the new geometry.
	 */
	private void notifySkinChanged(final SKIN previous) {
		
		if(worldRect == null || viewport == null) {
			return;
		}
		skin.updateLayout();
		
		for(int i = 0; i < animates.size(); i++) {
			animates.get(i).onSkinChanged(previous, skin);
		}
		for(int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onSkinChanged(previous, skin);
		}
		notifyViewChanged();
	}

	private void notifyViewChanged() {
		for(int i = 0; i < animates.size(); i++) {
			animates.get(i).onViewChanged(this);
		}
		for(int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onViewChanged(this);
		}
	}
	
	private void notifyStateChanged(final STATE newState) {
		for(int i = 0; i < animates.size(); i++) {
			animates.get(i).onStateChanged(this, newState);
		}
		for(int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onStateChanged(this, newState);
		}
	}
	
	public final void setState(final STATE state) {
		if(this.state != state) {
			if(debug) {
				// the message is built but not logged
				new StringBuilder("change state from ").append(this.state).append(" to ").append(state);
			}
			previousState = this.state;
			this.state = state;
			notifyStateChanged(state);
		}
	}
	
	public final boolean isState(final STATE state) {
		return this.state == state;
	}

	/**
	 * Each animate removes the pointers it claims from the shared list, so later animates see only
	 * unclaimed ones; the loop stops once none are left.
	 */
	public final void filterTouches(final List<GLTouchPointer> touches) {
		for(int i = 0; i < animates.size(); i++) {
			animates.get(i).claimTouches(touches);
			if(touches.isEmpty()) {
				break;
			}
		}
	}

	public final Bounds getWorldRect(){
		return worldRect;
	}

	public final void setScroll(int scroll) {
		if(this.scroll != scroll) {
			this.scroll = scroll;
			updateVisibleRect();
			if(skin != null) {
				reapplySkin();
			}
		}
	}

	public final Bounds getVisibleRect(){
		return visibleRect;
	}

	public final void dispatchTouch(final GLEvent event, final float x, final float y) {
		if (touchOwner != null && touchOwner.onTouch(event, x, y)) {
			return;
		}

		// If the owner declines, every animate is tried in order, the owner included, and the
		// first to accept becomes the owner.
		for(int i = 0; i < animates.size(); i++) {
			GLAnimates widget = animates.get(i);
			if (widget.onTouch(event, x, y)) {
				touchOwner = widget;
				return;
			}
		}
		// && binds tighter than ||, so ownership is dropped on an unaccepted ACTION_UP while
		// owned, or on any unaccepted UNKNOWN.
		if (touchOwner != null && event == GLEvent.ACTION_UP || event == GLEvent.UNKNOWN) {
			touchOwner = null;
		}

	}
	
	public void onUpdate() {
		for(int i = 0; i < animates.size(); i++) {
			animates.get(i).onUpdate(this);
		}
		for(int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onUpdate(this);
		}
	}

	public final void onAttach() {
		for(int i = 0; i < animates.size(); i++) {
			animates.get(i).onAttach(this);
		}
		for(int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onAttach(this);
		}
	}
	
	/**
	 * A new skin is created only when none is set or its id differs; returns whether the skin
	 * changed.
	 */
	public final boolean setSkinById(int skinId) {
		{
			SKIN current = getSkin();
			if(current == null || current.id != skinId) {
				return setSkin(createSkin(skinId));
			}
		}
		return false;
	}
	
	private boolean setSkin(final SKIN skin) {
		synchronized(lock) {
			// Skins are compared by id, so a new object with the same id is ignored.
			if(this.skin == null || this.skin.id != skin.id) {
				
				if(debug) {
					String currentClassName = this.skin == null ? null : this.skin.getClass().getSimpleName();
					String nextClassName = skin == null ? null : skin.getClass().getSimpleName();

					if(currentClassName != null) {
						// the message is built but not logged
						new StringBuilder("change skin from ").append(currentClassName).append(" to ").append(nextClassName);
					}
				}
				SKIN previous = this.skin;
				this.skin = skin;


				Style.setPropertiesName(this.skin.propertiesName);;

				notifySkinChanged(previous);
				
				return true;
			}
			return false;
		}
	}

	/**
	 * Example: scroll 200 on an 800-pixel surface with viewport height 2 gives 0.5 world units.
	 * Needs a viewport.
	 */
	public final float getScrollOffset() {
		return (scroll / (float)surfaceHeight) * viewport.height();
	}
	
	public final int getSurfaceWidth() {
		return surfaceWidth;
	}

	public final int getSurfaceHeight() {
		return surfaceHeight;
	}


	public final float[] orientation = new float[3];

	public SKIN getSkin() {
		return skin;
	}

	/**
	 * Unlike a skin change, this only calls onSkinSet with the current skin, with no layout or
	 * view pass.
	 */
	public final void notifySkinLoaded() {
		for(int i = 0; i < animates.size(); i++) {
			animates.get(i).onSkinSet(skin);
		}
		for(int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onSkinSet(skin);
		}
	}

}
