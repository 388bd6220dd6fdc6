package com.google.fpl.paint;

import com.google.fpl.liquidfun.liquidfunJNI;

import unnamed.Body;
import unnamed.BodyDef;
import unnamed.Bounds;
import unnamed.EdgeShape;
import unnamed.Flags;
import unnamed.LiquidLayers;
import unnamed.SystemEntry;
import unnamed.TimeStep;
import unnamed.Transform;
import unnamed.World;

public final class LiquidFunContext {
  private static LiquidFunContext instance;

  /**
   * The transform is set to identity and the world is created only on the first call. Later calls
   * return the same instance.
   */
  public static LiquidFunContext getInstance() {
    if (instance == null) {
      instance = new LiquidFunContext();
      liquidfunJNI.Transform_setIdentity(instance.transform.swigCPtr, instance.transform);
      instance.world = new World();
    }
    return instance;
  }

  /**
   * Defines how the physics boundary should act.
   */
  public static enum BoundaryMode { NONE, BLOCKER, DESTROYER }

  public final LiquidLayers layers = new LiquidLayers();
  public World world = null;
  public BoundaryMode boundaryMode = BoundaryMode.NONE;
  public final Transform transform = new Transform();
  // Edges around the boundary of the world.
  public final EdgeShape[] boundaryEdges = new EdgeShape[4];
  private Body boundaryBody = null;
  public final EdgeShape spareEdge = new EdgeShape();

  /**
   * Reset the world boundary.
   * @param modeToUse Type of boundary
   * @param bounds New boundary bounds
   * @param forwardDistance Offset applied to all four edges
   * @param leftDistance Extra offset applied to the first two edges
   */
  public final void setBoundary(final BoundaryMode modeToUse, final Bounds bounds,
                          final float forwardDistance, float leftDistance) {
    boundaryMode = modeToUse;
    // Set up edges along the boundary of the new canvas geometry.
    boundaryEdges[0] = new EdgeShape();
    // Edges 0 and 1 sit at centerX, moved 20 plus leftDistance from top and bottom. For example,
    // top 0 with leftDistance 5 gives y 25. Edges 2 and 3 sit at centerY, moved 20 plus
    // forwardDistance beyond left and right.
    boundaryEdges[0].setAsBox(bounds.halfWidth() + forwardDistance, +20, bounds.centerX(), bounds.top + 20 + leftDistance);
    boundaryEdges[1] = new EdgeShape();
    boundaryEdges[1].setAsBox(bounds.halfWidth() + forwardDistance, +20, bounds.centerX(), bounds.bottom - 20 - leftDistance);

    boundaryEdges[2] = new EdgeShape();
    boundaryEdges[2].setAsBox(+20, bounds.halfHeight() + forwardDistance, bounds.left - 20 - forwardDistance, bounds.centerY());
    boundaryEdges[3] = new EdgeShape();
    boundaryEdges[3].setAsBox(+20, bounds.halfHeight() + forwardDistance, bounds.right + 20 + forwardDistance, bounds.centerY());

    // Destroy any previous boundary and create a new one if necessary.
    if (boundaryBody != null) {
      world.destroyBody(boundaryBody);
      boundaryBody = null;
    }
    // A body is created for BLOCKER, or for any mode while Flags.enabled is set. DESTROYER under
    // Flags.enabled gets an inactive body.
    if (modeToUse == BoundaryMode.BLOCKER || Flags.enabled) {
      BodyDef def = new BodyDef();
      boundaryBody = world.createBody(def);
      if (Flags.enabled && modeToUse == BoundaryMode.DESTROYER) {
        boundaryBody.setActive(false);
      }
      // Attach our edge shapes to the boundary body.
      for (EdgeShape shape : boundaryEdges) {
        boundaryBody.attachShape(shape);
        // Without Flags.enabled, each edge is disposed right after it is attached, so
        // boundaryEdges then holds disposed shapes.
        if (!Flags.enabled) {
          shape.dispose();
        }
      }
      def.release();
    }
  }

  /**
   * Destroys the particles of every layer that lie inside the shape.
   */
  public final void destroyParticles(final EdgeShape shape) {
    for (SystemEntry entry : layers.entries) {
      liquidfunJNI.ParticleSystem_destroyParticlesInShape(entry.system.swigCPtr, entry.system, shape.swigCPtr, shape, transform.swigCPtr, transform);
    }
  }

  /**
   * Passes the step to all active layers.
   * @param step Holds all the information about this step.
   */
  public final void update(TimeStep step) {
    // Step through all layers and inform all active layers of the step event.
    for (SystemEntry entry : layers.entries) {
      // Null and inactive entries are skipped. Every system gets the shared context transform.
      if (entry != null && entry.active) {
        entry.system.update(step, transform);
      }
    }
  }
}
