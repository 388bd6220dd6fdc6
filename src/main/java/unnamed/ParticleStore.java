/*
 * Wraps a native particle system pointer received from the world; count, read and update each
 * forward to liquidfunJNI with that pointer.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

import java.nio.FloatBuffer;

/**
 * A particle system.
 */
public final class ParticleStore {
  public long swigCPtr;

  ParticleStore(long cPtr) {
    swigCPtr = cPtr;
  }

  public int count() {
    return liquidfunJNI.ParticleSystem_getParticleCount(swigCPtr, this);
  }

  /**
   * Copies the first count positions, x then y, into the buffer from its start.
   */
  public void read(int count, FloatBuffer buffer) {
    // Offset 0 means copying always starts at the first particle, and the buffer needs room for 2
    // * count floats.
    liquidfunJNI.ParticleSystem_copyPositionBuffer(swigCPtr, this, 0, count, buffer);
  }

  /**
   * Moves the whole system by the transform.
   */
  public void update(TimeStep step, Transform transform) {
    liquidfunJNI.ParticleSystem_transform(swigCPtr, this, Transform.getCPtr(transform), transform);
  }

}
