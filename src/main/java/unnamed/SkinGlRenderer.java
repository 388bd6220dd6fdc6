/*
 * Fixed-height renderer that draws nine widgets each frame, in array order, across three
 * render-state blocks.
 */
package unnamed;

import android.content.Context;

import com.dorlavia.android.util.opengl.GLRenderer;
import com.dorlavia.milk.Application;

public final class SkinGlRenderer
  extends GameRenderer
{
  public SkinGlRenderer(Context context)
  {
    super(context, GLRenderer.ScreenMode.FIXED_HEIGHT, new SkinnedWidget[] { new ContactRenderer(), new BackgroundLayer(), new ParticleRenderer(), new TeatMaskPainter(), new BodyPhysicsRenderer(), new BodyRenderer(), new TeatLayerPainter(), new GLSwitchDrawer(Application.getEventBus(context).colorChooser), new SettingsFlags() });
    worldHeight = 5.33F;
  }
  
  @Override
  public final void renderFrame()
  {
    // Indexes follow the constructor's array. ContactRenderer and BackgroundLayer draw first in
    // the normal state, then ParticleRenderer and TeatMaskPainter under blendState. The remaining
    // five then draw back in the normal state. Reordering the array changes which widgets draw
    // with blending.
    batch.beginBlock(getRenderState());
    widgets[0].draw(batch);
    widgets[1].draw(batch);
    batch.beginBlock(blendState);
    widgets[2].draw(batch);
    widgets[3].draw(batch);
    batch.beginBlock(getRenderState());
    widgets[4].draw(batch);
    widgets[5].draw(batch);
    widgets[6].draw(batch);
    widgets[7].draw(batch);
    widgets[8].draw(batch);
    batch.flush();
  }
}
