package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

public class Body {
  public long a;

  Body(long cPtr) {
    a = cPtr;
  }

  public void attachShape(EdgeShape shape) {
    liquidfunJNI.Body_createFixture(a, this, shape.swigCPtr, shape);
  }

  public void attachShape(SegmentShape shape) {
    liquidfunJNI.Body_createFixture(a, this, shape.swigCPtr, shape);
  }

  public void setActive(boolean flag) {
    liquidfunJNI.Body_setActive(a, this, flag);
  }

}
