/*
 * Teat pose plus two physics chains, liquid and shell. setTransform keeps both chains at that
 * pose, and setEnabled switches them on or off together. SkinStateUpdater writes this object while
 * holding a lock on it.
 */
package unnamed;

public final class SkinState
{
  public float angle;
  public final PolygonBody liquidLayer = new PolygonBody();
  public final PolygonBody shellLayer = new PolygonBody();
  public float positionX;
  public float positionY;
  
  public final void setTransform(float x, float y, float rotation)
  {
    positionX = x;
    positionY = y;
    angle = rotation;
    liquidLayer.setTransform(x, y, rotation);
    shellLayer.setTransform(x, y, rotation);
  }
  
  public final void setEnabled(boolean enabled)
  {
    liquidLayer.setActive(enabled);
    shellLayer.setActive(enabled);
  }
}
