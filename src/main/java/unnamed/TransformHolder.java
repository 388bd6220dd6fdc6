/*
 * Owns one Transform and edits it in place, so a caller holding transform sees each reset or new
 * position.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

public final class TransformHolder {

  public final Transform transform = new Transform();

  public void reset() {
    liquidfunJNI.Transform_setIdentity(transform.swigCPtr, transform);
  }

  public void setPosition(float x, float y) {
    liquidfunJNI.Transform_setPosition(transform.swigCPtr, transform, x, y);
  }

}
