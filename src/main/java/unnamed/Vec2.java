/*
 * The constructor allocates a native vector with equal components, and getCPtr maps a null vector
 * to a 0 pointer.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

public class Vec2 {
  public long swigCPtr;

  /**
   * Both coordinates take the given value.
   */
  public Vec2(byte value) {
    swigCPtr = liquidfunJNI.new_Vec2(value, value);
  }

  public static long getCPtr(Vec2 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
