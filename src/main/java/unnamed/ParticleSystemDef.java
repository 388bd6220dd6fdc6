/*
 * Wraps a native particle system definition allocated in the constructor;
 * World.createParticleSystem takes it.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

public class ParticleSystemDef {
  public long swigCPtr;

  public ParticleSystemDef() {
    swigCPtr = liquidfunJNI.new_ParticleSystemDef();
  }

  /**
   * Sets the particle radius.
   */
  public void setRadius(float radius) {
    liquidfunJNI.ParticleSystemDef_radius_set(swigCPtr, this, radius);
  }

}
