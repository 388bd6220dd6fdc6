/*
 * Java proxy for a native particle query callback whose native memory it owns by default. The
 * constructor connects this object to the native side so native queries can reach Java subclasses
 * that override reportParticle.
 */
package com.google.fpl.liquidfun;

import unnamed.Particle;

public class QueryCallback {
  long swigCPtr;
  protected boolean swigCMemOwn = true;

  private QueryCallback(long cPtr) {
    swigCPtr = cPtr;
  }

  public QueryCallback() {
    this(liquidfunJNI.new_QueryCallback());
    liquidfunJNI.QueryCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  @Override
  protected void finalize() {
    delete();
  }

  private synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        liquidfunJNI.delete_QueryCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean reportParticle(Particle particle, int particleIndex) {
    // An exact QueryCallback calls the native method normally. A subclass calls the explicit base
    // variant, so a super call from an override does not loop back into Java.
    return getClass() == QueryCallback.class ? liquidfunJNI.QueryCallback_reportParticle(swigCPtr, this, Particle.getCPtr(particle), particle, particleIndex) : liquidfunJNI.QueryCallback_reportParticleSwigExplicitQueryCallback(swigCPtr, this, Particle.getCPtr(particle), particle, particleIndex);
  }

}
