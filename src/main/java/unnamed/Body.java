/*
 * Thin JNI handle for a native physics body. swigCPtr is the native pointer, and every method
 * passes it, along with this, to liquidfunJNI. Only code in this package can construct one, from
 * an existing pointer.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

public class Body {
  public long swigCPtr;

  Body(long cPtr) {
    swigCPtr = cPtr;
  }

  public void attachShape(EdgeShape shape) {
    liquidfunJNI.Body_createFixture(swigCPtr, this, shape.swigCPtr, shape);
  }

  public void attachShape(SegmentShape shape) {
    liquidfunJNI.Body_createFixture(swigCPtr, this, shape.swigCPtr, shape);
  }

  public void setActive(boolean flag) {
    liquidfunJNI.Body_setActive(swigCPtr, this, flag);
  }

}
