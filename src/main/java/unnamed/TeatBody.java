/*
 * Teat sprite with two poses, resting (topAnchor, baseAngle) and tilted (bottomAnchor, tiltAngle),
 * plus the flat point arrays for its liquid and shell chains.
 */
package unnamed;

public final class TeatBody
  extends LevelComponent
{
  public float baseAngle;
  public GLPoint bottomAnchor = new GLPoint();
  public float[] liquidOutline;
  public float[] shellOutline;
  public float tiltAngle;
  public GLPoint topAnchor = new GLPoint();
  
  public TeatBody(SpriteInfo image)
  {
    super(image);
  }
}
