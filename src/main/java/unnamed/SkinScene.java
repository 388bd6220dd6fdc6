/*
 * Game scene that holds the colour chooser, the teat pose updater and the pour controller, and
 * builds the skin object for a given skin number.
 */
package unnamed;

import android.graphics.Color;

public final class SkinScene
  extends GameLevel
{
  public GLToggleSwitch colorChooser;
  public SkinStateUpdater skinUpdater;
  
  public SkinScene()
  {
    colorChooser = new GLToggleSwitch()
    {
      private final int[] defaultColors = { Color.argb(255, 253, 245, 230), 0 };
      
      @Override
      public final void applyColor(int color)
      {
        // Each channel is divided by 1.1 and truncated to darken the spout; for example, 253, 245,
        // 230 becomes 230, 222, 209.
        int red = (int)(Color.red(color) / 1.1F);
        int green = (int)(Color.green(color) / 1.1F);
        int blue = (int)(Color.blue(color) / 1.1F);
        SkinScene.this.overlay.spout.setColor(Color.rgb(red, green, blue));
      }
      
      @Override
      public final int[] getGradientColors()
      {
        return ColorSkinSettingsActivity.PALETTE_COLORS;
      }
      
      @Override
      public final int[] getShadowColors()
      {
        return defaultColors;
      }
      
      @Override
      public final int getSelectedColor()
      {
        return SkinScene.this.overlay.spout.color;
      }
    };
    addAnimate(colorChooser);
    skinUpdater = new SkinStateUpdater();
    addAnimate(skinUpdater);
    addAnimate(overlay = new PourController(this));
  }
  
  @Override
  public final Contact createSkin(int skin)
  {
    // Any number other than 2 gets the teat skin, so unknown values fall back to skin 1.
    if (skin != 2) {
      return new TeatSkin(this);
    }
    return new BottleSkin(this);
  }
}
