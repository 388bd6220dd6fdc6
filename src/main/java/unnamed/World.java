/*
 * Wraps a native world whose constructor takes the gravity vector; bodies and particle systems are
 * created and destroyed through its pointer.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

public class World {
  public long nativePtr;

  public World() {
    // Starts with the usual downward gravity; the pour sets it each frame.
    nativePtr = liquidfunJNI.new_World(0.0f, -10.0f);
  }

  public Body createBody(BodyDef def) {
    long cPtr = liquidfunJNI.World_createBody(nativePtr, this, BodyDef.getCPtr(def), def);
    // A 0 pointer from the native side becomes null, not a Body wrapping nothing.
    return (cPtr == 0) ? null : new Body(cPtr);
  }

  public void destroyBody(Body body) {
    liquidfunJNI.World_destroyBody(nativePtr, this, body.swigCPtr, body);
  }

  public long createParticleSystem(ParticleSystemDef def) {
    return liquidfunJNI.World_createParticleSystem(nativePtr, this, def.swigCPtr, def);
  }

}
