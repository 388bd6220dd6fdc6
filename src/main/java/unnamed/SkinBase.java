/*
 * Common setup for both skins: physics tuning, plus colour and damping written into the shared
 * particle settings. Each subclass then sets its own particle count on those settings. teat stays
 * null unless a subclass assigns it, and hasTeat guards all teat drawing and updates.
 */
package unnamed;

import android.graphics.Color;

import com.google.fpl.paint.LiquidFunContext;

public abstract class SkinBase
  extends ConfiguredGlassActor
{
  public TeatBody teat;
  public SupportTeat supportTeat;
  public TeatMask teatMask;
  
  public SkinBase(GLEngine engine, int resourceId, String name)
  {
    super(engine, resourceId, name);
    gravity = -0.02F;
    LiquidLayers particleSettings = LiquidFunContext.getInstance().layers;
    particleSettings.color = Color.LTGRAY;
    particleSettings.damping = 0.99F;
    bounceDamping = 1.2F;
    springStiffness = 0.85F;
    restOffset = 0.0F;
    dragFactor = 2.2F;
    maxSpeed = 2.5F;
  }
  
  public final boolean hasTeat()
  {
    return teat != null;
  }
}
