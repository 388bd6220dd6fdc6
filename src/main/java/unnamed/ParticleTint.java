/*
 * The constructor allocates the native colour, and TintUtils.setColor fills it in.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

/**
 * A particle colour.
 */
public class ParticleTint {
  public long swigCPtr;

  public ParticleTint() {
    swigCPtr = liquidfunJNI.new_ParticleTint();
  }

}
