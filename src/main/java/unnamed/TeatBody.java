package unnamed;

/**
 * Rest pose is topAnchor and baseAngle, tilted pose is bottomAnchor and tiltAngle; angles are in
 * radians.
 */
public final class TeatBody
  extends LevelComponent
{
  public float baseAngle;
  public Vec22 bottomAnchor = new Vec22();
  public float[] pointsX;
  public float[] pointsY;
  public float tiltAngle;
  public Vec22 topAnchor = new Vec22();
  
  public TeatBody(SpriteInfo image)
  {
    super(image);
  }
}
