/*
 * Wraps a native particle group definition. The constructor allocates it through liquidfunJNI, and
 * each setter writes one field through the stored pointer, so a def is filled in and then passed
 * to SystemEntry.createGroup.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

public class ParticleGroupDef {
  public long swigCPtr;

  public ParticleGroupDef() {
    swigCPtr = liquidfunJNI.new_ParticleGroupDef();
  }

  /**
   * Sets the particle flags.
   */
  public void setFlags(long flags) {
    liquidfunJNI.ParticleGroupDef_flags_set(swigCPtr, this, flags);
  }

  /**
   * Puts the group at the origin with no rotation.
   */
  public void setIdentity() {
    liquidfunJNI.ParticleGroupDef_setIdentity(swigCPtr, this);
  }

  /**
   * Sets the starting velocity of the particles.
   */
  public void setLinearVelocity(Vec2 velocity) {
    // Vec2.getCPtr turns a null velocity into a 0 pointer.
    liquidfunJNI.ParticleGroupDef_linearVelocity_set(swigCPtr, this, Vec2.getCPtr(velocity), velocity);
  }

  public void setColor(ParticleTint color) {
    // Reads swigCPtr directly, so a null color throws NullPointerException.
    liquidfunJNI.ParticleGroupDef_color_set(swigCPtr, this, color.swigCPtr, color);
  }

  /**
   * Places the group's shape at the transform's position and angle.
   */
  public void setTransform(Transform transform) {
    liquidfunJNI.ParticleGroupDef_transform_set(swigCPtr, this, Transform.getCPtr(transform), transform);
  }

  public void setShape(EdgeShape shape) {
    liquidfunJNI.ParticleGroupDef_shape_set(swigCPtr, this, shape.swigCPtr, shape);
  }

}
