/*
 * JNI handle for a native shape allocated in the constructor. dispose frees it at most once and
 * zeroes swigCPtr.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

/**
 * A box shape: half width, half height and center.
 */
public class EdgeShape {
  public long swigCPtr;

  public EdgeShape() {
    swigCPtr = liquidfunJNI.new_EdgeShape();
  }

  /**
   * Sizes are half extents. For example, hx 1 and hy 0.5 give a box 2 wide and 1 tall around the
   * centre.
   */
  public void setAsBox(float hx, float hy, float centerX, float centerY) {
    liquidfunJNI.EdgeShape_setAsBox(swigCPtr, this, hx, hy, centerX, centerY);
  }

  public synchronized void dispose() {
    if (swigCPtr != 0) {
      liquidfunJNI.delete_EdgeShape(swigCPtr);
      swigCPtr = 0;
    }
  }

}
