/*
 * Wraps a native transform allocated in the constructor; getCPtr maps null to 0.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

public class Transform {
  public long swigCPtr;

  public Transform() {
    swigCPtr = liquidfunJNI.new_Transform();
  }

  public static long getCPtr(Transform obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
