/*
 * Full-size view that paints one drawable resource stretched over its whole area. The constructor
 * decodes the bitmap once. onSizeChanged keeps the destination rectangle equal to the view size,
 * and onDraw scales the whole bitmap into that rectangle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public final class BitmapView extends View {
	private final Rect bounds = new Rect();
	private final Bitmap bitmap;
	private final Paint paint = BitmapUtils.newPaint();

	public BitmapView(Context context) {
		super(context);
		bitmap = BitmapUtils.decodeResource(context.getResources(), R.drawable.glass_menu);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bitmap, null, bounds, paint);
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		bounds.set(0, 0, w, h);
	}

	/**
	 * INVISIBLE keeps the view's space in the layout, unlike GONE.
	 */
	public final void setVisible(boolean visible) {
		setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}
