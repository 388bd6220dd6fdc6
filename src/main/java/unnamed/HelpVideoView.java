/*
 * VideoView whose measurement is capped by an optional maximum size. setMaxSize requests a new
 * layout so the cap applies at once; a null size removes the cap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.widget.VideoView;

/**
 * Video view that is never measured larger than its maximum size.
 */
public final class HelpVideoView extends VideoView {

    private Point maxSize;

    public HelpVideoView(Context context) {
        super(context);
    }

    public void setMaxSize(Point maxSize) {
        this.maxSize = maxSize;
        requestLayout();
    }

    public void stopVideo() {
        stopPlayback();
    }

    private static int limit(int measureSpec, int max) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // An UNSPECIFIED spec, or any spec above max, becomes max. EXACTLY stays exact and
        // everything else becomes AT_MOST. For example, AT_MOST 1200 with max 800 gives AT_MOST
        // 800, and UNSPECIFIED gives AT_MOST 800.
        if (mode == MeasureSpec.UNSPECIFIED || size > max) {
            return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? mode : MeasureSpec.AT_MOST);
        }
        return measureSpec;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxSize != null) {
            widthMeasureSpec = limit(widthMeasureSpec, maxSize.x);
            heightMeasureSpec = limit(heightMeasureSpec, maxSize.y);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
