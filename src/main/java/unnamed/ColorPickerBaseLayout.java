/*
 * Vertical LinearLayout whose top and bottom slots take their content's height. The middle row
 * takes the spare height through height 0 and weight 1, and inside it the center slot takes the
 * width left between the left and right slots. Each setter replaces whatever its slot held. After
 * each layout, the bottom slot's height is compared with the last one reported, and
 * onHeightChanged fires only on a change.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Five slots, each holding one view: top, a middle row (left, center, right) that takes the spare
 * height, and bottom. onHeightChanged reports the height the bottom slot takes.
 */
public class ColorPickerBaseLayout extends LinearLayout {
	private final FrameLayout top, left, center, right, bottom;
	/**
	 * No measured height is -1, so the first layout always reports.
	 */
	private int bottomHeight = -1;

	public ColorPickerBaseLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		top = new FrameLayout(context);
		left = new FrameLayout(context);
		center = new FrameLayout(context);
		right = new FrameLayout(context);
		bottom = new FrameLayout(context);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		row.addView(center, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		row.addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static void put(FrameLayout slot, View view) {
		slot.removeAllViews();
		// The child fills the slot's width, wraps its content's height and is centred.
		slot.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public final void setTop(View view) {
		put(top, view);
	}

	public final void setLeft(View view) {
		put(left, view);
	}

	public final void setCenter(View view) {
		put(center, view);
	}

	public final void setRight(View view) {
		put(right, view);
	}

	public final void setBottom(View view) {
		put(bottom, view);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Read after super.onLayout, so this is the height just laid out.
		if (bottom.getHeight() != bottomHeight) {
			bottomHeight = bottom.getHeight();
			onHeightChanged(bottomHeight);
		}
	}

	/**
	 * Called after a layout that changed the bottom slot's height, with that height in pixels.
	 */
	public void onHeightChanged(int height) {
	}
}
