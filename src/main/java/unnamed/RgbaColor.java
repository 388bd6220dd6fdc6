/*
 * Holds a native pointer, and getCPtr maps a null wrapper to 0.
 */
package unnamed;

public class RgbaColor {
  public long swigCPtr;

  public static long getCPtr(RgbaColor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
