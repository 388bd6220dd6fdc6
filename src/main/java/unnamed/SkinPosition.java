/*
 * Pose of the support part, written by SkinStateUpdater.onUpdate and read by TeatLayerPainter.
 */
package unnamed;

public final class SkinPosition
{
  public float angle;
  public float positionX;
  public float positionY;
}
