/*
 * Maps masked MotionEvent actions to GLEvent, treating first and extra pointer downs and ups
 * alike; any other action becomes UNKNOWN.
 */
package unnamed;

import android.view.MotionEvent;

import com.dorlavia.android.util.opengl.engine.GLEvent;

public final class GLEventMapper {

	public static GLEvent toGLEvent(int androidEvent) {
		switch(androidEvent) {
		
		case MotionEvent.ACTION_UP :
		case MotionEvent.ACTION_POINTER_UP :
			return GLEvent.ACTION_UP; 
			
		case MotionEvent.ACTION_DOWN :
		case MotionEvent.ACTION_POINTER_DOWN :
			return GLEvent.ACTION_DOWN; 
			
		case MotionEvent.ACTION_MOVE :
			return GLEvent.ACTION_MOVE;
			
		default :
			return GLEvent.UNKNOWN;
		}
	}
	
}
