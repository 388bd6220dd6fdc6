/*
 * Wraps a particle group pointer made by SystemEntry.createGroup; setTint forwards its four values
 * to the native group.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

/**
 * A particle group.
 */
public final class SimulationState {
  public long swigCPtr;

  SimulationState(long cPtr) {
    swigCPtr = cPtr;
  }

  /**
   * Four shading values kept with the group.
   */
  public void setTint(float a, float b, float c, float d) {
    liquidfunJNI.ParticleGroup_setTint(swigCPtr, this, a, b, c, d);
  }

}
