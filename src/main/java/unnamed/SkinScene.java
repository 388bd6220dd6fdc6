package unnamed;

import android.graphics.Color;

/**
 * Game level that holds the spout color chooser, the teat updater and the pour controller.
 */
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
        // Darkens each channel by 1.1 with truncation: 255 becomes 231.
        int red = (int)(Color.red(color) / 1.1F);
        int green = (int)(Color.green(color) / 1.1F);
        int blue = (int)(Color.blue(color) / 1.1F);
        SkinScene.this.overlay.spout.setColor(Color.rgb(red, green, blue));
      }
      
      @Override
      public final int[] getPalette()
      {
        return ColorSkinSettingsActivity.PALETTE_COLORS;
      }
      
      @Override
      protected final int[] getDefaultColors()
      {
        return defaultColors;
      }
      
      @Override
      public final int getSelectedColor()
      {
        return SkinScene.this.overlay.spout.color;
      }
    };
    add(colorChooser);
    skinUpdater = new SkinStateUpdater();
    add(skinUpdater);
    add(overlay = new PourController(this));
  }
  
  @Override
  protected final Contact createSkin(int skin)
  {
    // Any skin other than 2, including unknown values, gets TeatSkin.
    if (skin != 2) {
      return new TeatSkin(this);
    }
    return new BottleSkin(this);
  }
}
