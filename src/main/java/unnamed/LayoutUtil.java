/*
 * Wraps a view in a new frame that fills its parent and centres the view at its content size.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class LayoutUtil {
    /**
     * Returns a frame filling its parent with the view centred in it.
     */
    public static View wrap(View view) {
        FrameLayout frame = new FrameLayout(view.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view must not already have a parent, or addView throws IllegalStateException.
        frame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }
}
