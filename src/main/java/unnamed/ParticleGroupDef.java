package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

public class ParticleGroupDef {
  public long a;

  public ParticleGroupDef() {
    a = liquidfunJNI.new_ParticleGroupDef();
  }

  /**
   * Sets the particle flags.
   */
  public void a(long flags) {
    liquidfunJNI.ParticleGroupDef_flags_set(a, this, flags);
  }

  /**
   * Puts the group at the origin with no rotation.
   */
  public void a() {
    liquidfunJNI.ParticleGroupDef_setIdentity(a, this);
  }

  /**
   * Sets the starting velocity of the particles.
   */
  public void a(Vec2 velocity) {
    liquidfunJNI.ParticleGroupDef_linearVelocity_set(a, this, Vec2.getCPtr(velocity), velocity);
  }

  public void a(ParticleTint color) {
    liquidfunJNI.ParticleGroupDef_color_set(a, this, color.swigCPtr, color);
  }

  /**
   * Places the group's shape at the transform's position and angle.
   */
  public void a(Transform transform) {
    liquidfunJNI.ParticleGroupDef_transform_set(a, this, Transform.getCPtr(transform), transform);
  }

  public void setShape(EdgeShape shape) {
    liquidfunJNI.ParticleGroupDef_shape_set(a, this, shape.swigCPtr, shape);
  }

}
