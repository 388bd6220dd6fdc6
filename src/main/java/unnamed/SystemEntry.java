/*
 * Pairs a ParticleStore with an active flag. createGroup passes both native pointers and wraps the
 * returned group pointer in a SimulationState.
 */
package unnamed;

import com.google.fpl.liquidfun.liquidfunJNI;

/**
 * One particle system of the world and whether it takes part in the layers' updates.
 */
public final class SystemEntry {

  public final ParticleStore system;
  public boolean active = true;

  SystemEntry(ParticleStore system) {
    this.system = system;
  }

  public SimulationState createGroup(ParticleGroupDef def) {
    return new SimulationState(liquidfunJNI.ParticleSystem_createParticleGroup(system.swigCPtr, system, def.swigCPtr, def));
  }

}
