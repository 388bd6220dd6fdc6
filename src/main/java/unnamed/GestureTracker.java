/*
 * Receives raw MotionEvents together with the view's current width and height.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Follows the touch events of a view of the given size.
 */
public interface GestureTracker {

    void track(MotionEvent event, int width, int height);
}
