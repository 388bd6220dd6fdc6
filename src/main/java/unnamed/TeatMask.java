/*
 * Sprite component for the mask that TeatMaskPainter draws at the teat's pose.
 */
package unnamed;

public final class TeatMask
  extends LevelComponent
{
  public TeatMask(SpriteInfo image)
  {
    super(image);
  }
}
