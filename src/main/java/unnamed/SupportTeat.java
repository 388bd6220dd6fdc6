/*
 * Sprite component for the support part; offsetY sets its distance from the teat along the teat's
 * axis.
 */
package unnamed;

public final class SupportTeat
  extends LevelComponent
{
  public float offsetY;
  
  public SupportTeat(SpriteInfo image)
  {
    super(image);
  }
}
