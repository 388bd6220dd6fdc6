/*
 * Keeps the world's particle systems and the liquid settings that readers share. createSystem is
 * the only path that adds to entries: it builds a native system from a def in the shared
 * LiquidFunContext world, then wraps it in a ParticleStore and a SystemEntry.
 */
package unnamed;

import android.graphics.PointF;

import com.google.fpl.paint.LiquidFunContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The particle systems of the world and the settings the skins and the pour give the liquid.
 */
public final class LiquidLayers {

  /**
   * Grows by one for each createSystem call, in creation order; nothing in this class removes an
   * entry.
   */
  public final List<SystemEntry> entries = new ArrayList<SystemEntry>();

  public int particleCount;
  public int color;
  public float damping;
  public float viscosity;
  public float density;
  public float pressure;
  public float gravity;
  public Bounds gravityScale;
  public final Bounds bounds = new Bounds();
  public final ContourDef contourDef = new ContourDef();
  // Sizes of the position buffers, in particles.
  public int vertexCapacity = 2048;
  public int particleCapacity = 2048;
  // Particle texture id and the glass mask sprite.
  public int particleTexture;
  public SpriteInfo glassMask;

  public SystemEntry createSystem(ParticleSystemDef def) {
    SystemEntry entry = new SystemEntry(new ParticleStore(LiquidFunContext.getInstance().world.createParticleSystem(def)));
    // The new entry starts active, because SystemEntry.active defaults to true.
    entries.add(entry);
    return entry;
  }

  /**
   * Shape of the liquid surface, set by the pour each frame.
   */
  public static final class ContourDef {
    public boolean enabled;
    public float strength;
    public float smoothing;
    public float angle;
    public final PointF surfacePoint = new PointF();
    public final PointF fillPoint = new PointF();
    public final PointF topPoint = new PointF();
  }

}
