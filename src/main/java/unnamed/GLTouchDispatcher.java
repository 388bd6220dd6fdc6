/*
 * Converts an Android MotionEvent into a reused list of GLTouchPointer objects, one for each
 * pointer in the event, in engine coordinates once a projection is set. Pointer objects are kept
 * across events by pointer id; one whose last event was an up or unknown is reset first, so a new
 * gesture with a reused id starts clean. Only the pointer the action refers to gets the mapped
 * action; the others are reported as moves. The returned list is cleared and refilled on every
 * call.
 */
package unnamed;

import android.util.SparseArray;
import android.view.MotionEvent;

import com.dorlavia.android.util.opengl.engine.GLEvent;

import java.util.ArrayList;
import java.util.List;

public class GLTouchDispatcher<ATTACH_OBJECT> implements GLTouchHandler<ATTACH_OBJECT, MotionEvent> {
	private static final String TAG = LogUtil.buildLogTag("max-u ", GLTouchDispatcher.class);
	
	private final SparseArray<GLTouchPointer<ATTACH_OBJECT>> pointers = new SparseArray<GLTouchPointer<ATTACH_OBJECT>>();

	private GLViewport projection;
	private final ArrayList<GLTouchPointer<ATTACH_OBJECT>> touchList = new ArrayList<GLTouchPointer<ATTACH_OBJECT>>();

	@Override
	public final void setProjection(GLViewport projection) {
		this.projection = projection; 
	}
	
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final List<GLTouchPointer<ATTACH_OBJECT>> convertTouch(MotionEvent event) {
		int pointers = event.getPointerCount();
		
		// Index from the action's pointer bits; zero for actions that name no extra pointer.
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        int pointerId = event.getPointerId(pointerIndex);
        int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;

        touchList.clear();
        for(int i = 0; i < pointers; i++) {

            int id = event.getPointerId(i);

            GLTouchPointer<ATTACH_OBJECT> t = this.pointers.get(id);
            if(t == null) {
                t = new GLTouchPointer<ATTACH_OBJECT>();
                this.pointers.put(id, t);
            }
            else {
                switch(t.event) {
                    case ACTION_UP:
                    case UNKNOWN:
                        t.touchX = 0;
                        t.touchY = 0;
                        t.event = null;
                        t.prevTouchX = 0;
                        t.prevTouchY = 0;
                        t.active = false;
                        t.moved = false;
                        t.attached = null;
                        break;
                }
            }

            float touchX = event.getX(i);
            float touchY = event.getY(i);

            if(projection != null) {
                touchX = projection.toEngineX(touchX);
                touchY = projection.toEngineY(touchY);
            }

            if (id == pointerId) {
                t.event = GLEventMapper.toGLEvent(maskedAction);
            } else {
                t.event = GLEvent.ACTION_MOVE;
            }

            // prev values are copied only for a pointer already active, so the first event of a
            // gesture reports moved false and prev 0.
            if(t.active) {
                t.prevTouchX = t.touchX;
                t.prevTouchY = t.touchY;
                t.moved = true;
            }
            t.touchX = touchX;
            t.touchY = touchY;
            t.active = true;

            touchList.add(t);
        }


		return touchList;
	}

}
