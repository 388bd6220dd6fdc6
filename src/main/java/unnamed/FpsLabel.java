/*
 * Shows the renderer's frame rate as an integer, colored with the engine skin's text color.
 * Replacing the FPS controller's listener means each frame posts the update task to this view's
 * Handler. The TextView is therefore changed on the Handler's thread rather than on the thread
 * that calls waitFrame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavia.android.util.opengl.GLRenderer;

public final class FpsLabel extends LinearLayout
{
    private final Handler handler = new Handler();

    public FpsLabel(Context context, final GLEngine engine, final GLRenderer renderer)
    {
        super(context);
        final TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(16);
        label.setTypeface(label.getTypeface(), Typeface.BOLD);

        final Runnable task = new Runnable()
        {
            @Override public final void run()
            {
                // A textColor of 0 counts as unset and falls back to black.
                int color = engine.getSkin().textColor != 0 ? engine.getSkin().textColor : Color.BLACK;
                label.setTextColor(color);
                label.setText(String.valueOf((int) renderer.getFpsController().currentFps));

            }
        };
        // Assignment replaces any listener set on this controller before.
        renderer.getFpsController().listener = new FpsController.FrameListener()
        {
            @Override public final void onFrame()
            {
                // One update is posted per rendered frame; the task reads currentFps, which
                // changes about once a second.
                handler.post(task);
            }
        };
        addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
