/*
 * Component that adds touch handling to GLComponent. Subclasses decide, event by event, whether to
 * consume it and which pointers to remove from the shared list.
 */
package unnamed;

import com.dorlavia.android.util.opengl.engine.GLEvent;

import java.util.List;

/**
 * Component that also receives touches, before the listeners. onTouch returns true when it takes
 * the event; claimTouches removes the pointers it takes from the list.
 */
public abstract class GLAnimates<ENGINE extends GLEngine, SKIN extends GLSkin, STATE extends GLState> extends GLComponent<ENGINE, SKIN, STATE> {

	public abstract boolean onTouch(GLEvent event, float x, float y);

	public abstract void claimTouches(List<GLTouchPointer> touches);

}
