/*
 * Turns platform touch events into engine pointer lists, using a projection set beforehand.
 */
package unnamed;

import java.util.List;

public interface GLTouchHandler<DRAG_OBJECT, TOUCH_EVENT> {

	List<GLTouchPointer<DRAG_OBJECT>> convertTouch(TOUCH_EVENT event);

	void setProjection(GLViewport projection);

}
