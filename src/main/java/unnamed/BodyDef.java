/*
 * Owns a native body definition allocated in the constructor. release frees it at most once and
 * zeroes the pointer, after which getCPtr returns 0.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

public class BodyDef {
  long swigCPtr;

  public BodyDef() {
    swigCPtr = liquidfunJNI.new_BodyDef();
  }

  public static long getCPtr(BodyDef obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void release() {
    if (swigCPtr != 0) {
      liquidfunJNI.delete_BodyDef(swigCPtr);
      swigCPtr = 0;
    }
  }

}
