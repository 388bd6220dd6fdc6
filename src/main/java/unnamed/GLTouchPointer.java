/*
 * Per-pointer touch state; the dispatcher fills it and a component claims it through attached.
 */
package unnamed;

import com.dorlavia.android.util.opengl.engine.GLEvent;

public final class GLTouchPointer<ATTACHED_OBJECT> {
	public ATTACHED_OBJECT attached;
	public GLEvent event;

	public float touchX;
	public float touchY;
	
	float prevTouchX;
	float prevTouchY;
	
	boolean active;
	boolean moved;
}
