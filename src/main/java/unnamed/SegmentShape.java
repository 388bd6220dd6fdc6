/*
 * Wraps a native segment allocated in the constructor; set writes its two end points and delete
 * frees it.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

/**
 * A line segment between two points.
 */
public class SegmentShape {
  public long swigCPtr;

  public SegmentShape() {
    swigCPtr = liquidfunJNI.new_SegmentShape();
  }

  public void set(float x1, float y1, float x2, float y2) {
    liquidfunJNI.SegmentShape_set(swigCPtr, this, x1, y1, x2, y2);
  }

  public synchronized void delete() {
    // Zeroing the pointer makes a second delete do nothing.
    if (swigCPtr != 0) {
      liquidfunJNI.delete_SegmentShape(swigCPtr);
      swigCPtr = 0;
    }
  }

}
