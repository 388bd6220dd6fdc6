package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

public class ParticleSystemDef {
  public long a;

  public ParticleSystemDef() {
    a = liquidfunJNI.new_ParticleSystemDef();
  }

  /**
   * Sets the particle radius.
   */
  public void a(float radius) {
    liquidfunJNI.ParticleSystemDef_radius_set(a, this, radius);
  }

}
