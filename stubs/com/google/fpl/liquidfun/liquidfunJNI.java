package com.google.fpl.liquidfun;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for LiquidFun's native library (the JNI side of its Java binding), which cannot be had
 * here. Only the functions the app calls exist, written from their callers. It does the work for
 * real, in plain Java: bodies hold box and segment shapes with a transform and an active flag;
 * particle systems get groups filled from a box shape on a grid; a step applies gravity, keeps
 * every particle about a particle diameter from the others (spatial hash grid) and outside the
 * shapes of active bodies, so liquid poured into a container fills it by volume. Pointers are keys
 * into a table of Java objects. Debug drawing and particle queries reach no native overrides: the
 * base draw calls do nothing and the base query reports no particle.
 */
public class liquidfunJNI {

  // Particles rest this fraction of a diameter apart, and keep half of it from walls.
  private static final float SPACING = 0.6f;
  // Share of an overlap each particle of a pair moves per pass, and velocity kept per step: a
  // soft, damped liquid that settles.
  private static final float STIFF = 0.25f;
  private static final float DAMP = 0.98f;

  private static final HashMap<Long, Object> objects = new HashMap<Long, Object>();
  private static long nextPtr = 1;

  private static synchronized long put(Object o) {
    long ptr = nextPtr++;
    objects.put(ptr, o);
    return ptr;
  }

  @SuppressWarnings("unchecked")
  private static synchronized <T> T get(long ptr) {
    return (T) objects.get(ptr);
  }

  private static synchronized void remove(long ptr) {
    objects.remove(ptr);
  }

  static final class Xf {
    float x, y, c = 1, s;

    void set(float px, float py, float angle) {
      x = px;
      y = py;
      c = (float) Math.cos(angle);
      s = (float) Math.sin(angle);
    }
  }

  // Segments as x1, y1, x2, y2; a box is four of them.
  static final class Shape {
    float[] segs = new float[0];
  }

  static final class BodyN {
    final Xf xf = new Xf();
    boolean active = true;
    final List<float[]> segs = new ArrayList<float[]>();
  }

  static final class WorldN {
    float gx, gy;
    final List<BodyN> bodies = new ArrayList<BodyN>();
    final List<SystemN> systems = new ArrayList<SystemN>();
  }

  static final class SystemDefN {
    float radius = 1, pressureStrength, pressureRelaxation, colorMixing;
    int pressureIterations;
  }

  static final class GroupDefN {
    long flags;
    float stride, vx, vy;
    short[] color = {0, 0, 0, 0};
    final Xf xf = new Xf();
    Shape shape;
  }

  static final class GroupN {
    final float[] tint = new float[4];
  }

  static final class SystemN {
    final SystemDefN def = new SystemDefN();
    int count;
    float[] x = new float[256], y = new float[256], vx = new float[256], vy = new float[256];
    float[] ox = new float[256], oy = new float[256];
    int[] color = new int[256];
    int[] head = new int[4096];
    int[] next = new int[256];
    float[] bx = new float[0], by = new float[0];

    void add(float px, float py, float pvx, float pvy, int c) {
      if (count == x.length) {
        int n = count * 2;
        x = java.util.Arrays.copyOf(x, n);
        y = java.util.Arrays.copyOf(y, n);
        vx = java.util.Arrays.copyOf(vx, n);
        vy = java.util.Arrays.copyOf(vy, n);
        ox = java.util.Arrays.copyOf(ox, n);
        oy = java.util.Arrays.copyOf(oy, n);
        color = java.util.Arrays.copyOf(color, n);
        next = java.util.Arrays.copyOf(next, n);
      }
      x[count] = px;
      y[count] = py;
      vx[count] = pvx;
      vy[count] = pvy;
      color[count] = c;
      count++;
    }

    void removeAt(int i) {
      count--;
      x[i] = x[count];
      y[i] = y[count];
      vx[i] = vx[count];
      vy[i] = vy[count];
      color[i] = color[count];
    }

    private int cell(float v, float size) {
      return (int) Math.floor(v / size);
    }

    private int hash(int cx, int cy) {
      return ((cx * 73856093) ^ (cy * 19349663)) & (head.length - 1);
    }

    void step(float dt, float gx, float gy, float[] walls, int iterations) {
      float d = 2 * def.radius * SPACING;
      float wall = d / 2;
      for (int i = 0; i < count; i++) {
        vx[i] += gx * dt;
        vy[i] += gy * dt;
        ox[i] = x[i];
        oy[i] = y[i];
        x[i] += vx[i] * dt;
        y[i] += vy[i] * dt;
        collide(i, ox[i], oy[i], walls, wall);
      }
      for (int it = 0; it < Math.max(1, iterations); it++) {
        java.util.Arrays.fill(head, -1);
        if (bx.length < count) {
          bx = new float[x.length];
          by = new float[x.length];
        }
        System.arraycopy(x, 0, bx, 0, count);
        System.arraycopy(y, 0, by, 0, count);
        for (int i = 0; i < count; i++) {
          int h = hash(cell(x[i], d), cell(y[i], d));
          next[i] = head[h];
          head[h] = i;
        }
        for (int i = 0; i < count; i++) {
          int cx = cell(x[i], d), cy = cell(y[i], d);
          for (int gxi = cx - 1; gxi <= cx + 1; gxi++) {
            for (int gyi = cy - 1; gyi <= cy + 1; gyi++) {
              for (int j = head[hash(gxi, gyi)]; j >= 0; j = next[j]) {
                if (j <= i) {
                  continue;
                }
                float dx = x[j] - x[i], dy = y[j] - y[i];
                float dist2 = dx * dx + dy * dy;
                if (dist2 >= d * d) {
                  continue;
                }
                float dist = (float) Math.sqrt(dist2);
                if (dist < 1e-6f) {
                  // Coincident particles part along a direction taken from their indices.
                  dx = (float) Math.cos(i + j);
                  dy = (float) Math.sin(i + j);
                  dist = 1;
                }
                float push = (d - (float) Math.sqrt(dist2)) * STIFF / dist;
                x[i] -= dx * push;
                y[i] -= dy * push;
                x[j] += dx * push;
                y[j] += dy * push;
              }
            }
          }
        }
        for (int i = 0; i < count; i++) {
          // The path of this pass runs from where the last pass left the particle.
          collide(i, bx[i], by[i], walls, wall);
        }
      }
      for (int i = 0; i < count; i++) {
        vx[i] = (x[i] - ox[i]) / dt * DAMP;
        vy[i] = (y[i] - oy[i]) / dt * DAMP;
      }
    }

    /**
     * Keeps particle i at least r from every wall segment; a move from (px, py) that crosses a
     * segment is stopped on the side it came from.
     */
    void collide(int i, float px, float py, float[] walls, float r) {
      for (int k = 0; k < walls.length; k += 4) {
        float ax = walls[k], ay = walls[k + 1], bx = walls[k + 2], by = walls[k + 3];
        float ex = bx - ax, ey = by - ay;
        float len2 = ex * ex + ey * ey;
        if (len2 == 0) {
          continue;
        }
        float qx = x[i], qy = y[i];
        if (Math.min(ax, bx) - r > Math.max(qx, px) || Math.max(ax, bx) + r < Math.min(qx, px)
            || Math.min(ay, by) - r > Math.max(qy, py) || Math.max(ay, by) + r < Math.min(qy, py)) {
          continue;
        }
        float len = (float) Math.sqrt(len2);
        float nx = -ey / len, ny = ex / len;
        float s0 = (px - ax) * nx + (py - ay) * ny;
        float s1 = (qx - ax) * nx + (qy - ay) * ny;
        if ((s0 > 0) != (s1 > 0) && s0 != s1) {
          float t = s0 / (s0 - s1);
          float ix = px + (qx - px) * t, iy = py + (qy - py) * t;
          float u = ((ix - ax) * ex + (iy - ay) * ey) / len2;
          if (u >= 0 && u <= 1) {
            float side = s0 > 0 ? 1 : -1;
            x[i] = qx = ix + nx * r * side;
            y[i] = qy = iy + ny * r * side;
          }
        }
        float u = Math.max(0, Math.min(1, ((qx - ax) * ex + (qy - ay) * ey) / len2));
        float cx = ax + ex * u, cy = ay + ey * u;
        float dx = qx - cx, dy = qy - cy;
        float dist2 = dx * dx + dy * dy;
        if (dist2 < r * r) {
          float dist = (float) Math.sqrt(dist2);
          if (dist < 1e-6f) {
            float side = s0 < 0 ? -1 : 1;
            dx = nx * side;
            dy = ny * side;
            dist = 1;
          }
          x[i] = cx + dx / dist * r;
          y[i] = cy + dy / dist * r;
        }
      }
    }
  }

  // --[ World

  public static long new_World(float gx, float gy) {
    WorldN world = new WorldN();
    world.gx = gx;
    world.gy = gy;
    return put(world);
  }

  public static void World_setGravity(long ptr, Object self, float gx, float gy) {
    WorldN world = get(ptr);
    world.gx = gx;
    world.gy = gy;
  }

  /**
   * The body def is ignored: every body starts at the origin with angle 0 and active. LiquidFun,
   * by contrast, takes the body's position, angle and type from the def.
   */
  public static long World_createBody(long ptr, Object self, long defPtr, Object def) {
    BodyN body = new BodyN();
    WorldN world = get(ptr);
    world.bodies.add(body);
    return put(body);
  }

  public static void World_destroyBody(long ptr, Object self, long bodyPtr, Object body) {
    WorldN world = get(ptr);
    world.bodies.remove(get(bodyPtr));
    remove(bodyPtr);
  }

  /**
   * The pressure and colour-mixing values are copied, but step never reads them, so they have no
   * effect here. In LiquidFun they act on particles whose flags ask for them.
   */
  public static long World_createParticleSystem(long ptr, Object self, long defPtr, Object def) {
    SystemN system = new SystemN();
    SystemDefN source = get(defPtr);
    system.def.radius = source.radius;
    system.def.pressureStrength = source.pressureStrength;
    system.def.pressureRelaxation = source.pressureRelaxation;
    system.def.pressureIterations = source.pressureIterations;
    system.def.colorMixing = source.colorMixing;
    WorldN world = get(ptr);
    world.systems.add(system);
    return put(system);
  }

  /**
   * velocityIterations and positionIterations are ignored, and bodies never move: only particles
   * advance. particleIterations sets the number of overlap and wall passes within one step,
   * whereas LiquidFun's world step also moves dynamic bodies and splits the particle update into
   * that many substeps.
   */
  public static void World_step(long ptr, Object self, float timeStep, int velocityIterations, int positionIterations, int particleIterations) {
    WorldN world = get(ptr);
    int n = 0;
    for (BodyN body : world.bodies) {
      n += body.active ? body.segs.size() * 4 : 0;
    }
    float[] walls = new float[n];
    int k = 0;
    for (BodyN body : world.bodies) {
      if (!body.active) {
        continue;
      }
      Xf xf = body.xf;
      for (float[] s : body.segs) {
        for (int p = 0; p < 4; p += 2) {
          walls[k++] = xf.x + xf.c * s[p] - xf.s * s[p + 1];
          walls[k++] = xf.y + xf.s * s[p] + xf.c * s[p + 1];
        }
      }
    }
    for (SystemN system : world.systems) {
      system.step(timeStep, world.gx, world.gy, walls, particleIterations);
    }
  }

  // --[ Bodies and shapes

  public static long new_BodyDef() {
    return put(new Object());
  }

  public static void delete_BodyDef(long ptr) {
    remove(ptr);
  }

  /**
   * Only the shape's segments are kept and nothing is returned, unlike LiquidFun, whose
   * CreateFixture returns the new fixture with its density and friction.
   */
  public static void Body_createFixture(long ptr, Object self, long shapePtr, Object shape) {
    BodyN body = get(ptr);
    Shape source = get(shapePtr);
    for (int k = 0; k < source.segs.length; k += 4) {
      body.segs.add(java.util.Arrays.copyOfRange(source.segs, k, k + 4));
    }
  }

  public static void Body_setActive(long ptr, Object self, boolean flag) {
    BodyN body = get(ptr);
    body.active = flag;
  }

  public static void Body_setTransform__SWIG_1(long ptr, Object self, float x, float y, float angle) {
    BodyN body = get(ptr);
    body.xf.set(x, y, angle);
  }

  public static long new_EdgeShape() {
    return put(new Shape());
  }

  public static void EdgeShape_setAsBox(long ptr, Object self, float hx, float hy, float cx, float cy) {
    Shape shape = get(ptr);
    float l = cx - hx, r = cx + hx, b = cy - hy, t = cy + hy;
    shape.segs = new float[] {l, b, r, b, r, b, r, t, r, t, l, t, l, t, l, b};
  }

  public static void delete_EdgeShape(long ptr) {
    remove(ptr);
  }

  public static long new_SegmentShape() {
    return put(new Shape());
  }

  public static void SegmentShape_set(long ptr, Object self, float x1, float y1, float x2, float y2) {
    Shape shape = get(ptr);
    shape.segs = new float[] {x1, y1, x2, y2};
  }

  public static void delete_SegmentShape(long ptr) {
    remove(ptr);
  }

  // --[ Small values

  public static long new_Transform() {
    return put(new Xf());
  }

  public static void Transform_setIdentity(long ptr, Object self) {
    Xf xf = get(ptr);
    xf.set(0, 0, 0);
  }

  public static void Transform_setPosition(long ptr, Object self, float x, float y) {
    Xf xf = get(ptr);
    xf.x = x;
    xf.y = y;
  }

  public static long new_Vec2(float x, float y) {
    return put(new float[] {x, y});
  }

  public static long new_ParticleTint() {
    return put(new short[4]);
  }

  public static void ParticleTint_set(long ptr, Object self, short r, short g, short b, short a) {
    short[] color = get(ptr);
    color[0] = r;
    color[1] = g;
    color[2] = b;
    color[3] = a;
  }

  // --[ Particle system and group definitions

  public static long new_ParticleSystemDef() {
    return put(new SystemDefN());
  }

  public static void ParticleSystemDef_radius_set(long ptr, Object self, float value) {
    SystemDefN def = get(ptr);
    def.radius = value;
  }

  public static void ParticleSystemDef_staticPressureStrength_set(long ptr, Object self, float value) {
    SystemDefN def = get(ptr);
    def.pressureStrength = value;
  }

  public static void ParticleSystemDef_staticPressureRelaxation_set(long ptr, Object self, float value) {
    SystemDefN def = get(ptr);
    def.pressureRelaxation = value;
  }

  public static void ParticleSystemDef_staticPressureIterations_set(long ptr, Object self, int value) {
    SystemDefN def = get(ptr);
    def.pressureIterations = value;
  }

  public static void ParticleSystemDef_colorMixingStrength_set(long ptr, Object self, float value) {
    SystemDefN def = get(ptr);
    def.colorMixing = value;
  }

  public static long new_ParticleGroupDef() {
    return put(new GroupDefN());
  }

  /**
   * Stored but never read, so group flags change nothing about how particles behave here, unlike
   * LiquidFun.
   */
  public static void ParticleGroupDef_flags_set(long ptr, Object self, long flags) {
    GroupDefN def = get(ptr);
    def.flags = flags;
  }

  public static void ParticleGroupDef_stride_set(long ptr, Object self, float stride) {
    GroupDefN def = get(ptr);
    def.stride = stride;
  }

  public static void ParticleGroupDef_setIdentity(long ptr, Object self) {
    GroupDefN def = get(ptr);
    def.xf.set(0, 0, 0);
  }

  public static void ParticleGroupDef_linearVelocity_set(long ptr, Object self, long vecPtr, Object vec) {
    GroupDefN def = get(ptr);
    float[] v = get(vecPtr);
    def.vx = v[0];
    def.vy = v[1];
  }

  public static void ParticleGroupDef_color_set(long ptr, Object self, long colorPtr, Object color) {
    GroupDefN def = get(ptr);
    def.color = ((short[]) get(colorPtr)).clone();
  }

  public static void ParticleGroupDef_transform_set(long ptr, Object self, long xfPtr, Object xf) {
    GroupDefN def = get(ptr);
    Xf source = get(xfPtr);
    def.xf.x = source.x;
    def.xf.y = source.y;
    def.xf.c = source.c;
    def.xf.s = source.s;
  }

  public static void ParticleGroupDef_shape_set(long ptr, Object self, long shapePtr, Object shape) {
    GroupDefN def = get(ptr);
    def.shape = get(shapePtr);
  }

  // --[ Particle systems and groups

  /**
   * Fills the def's box shape, placed by the def's transform, with particles on a grid of the
   * def's stride (or 0.75 diameters). A def without a shape makes an empty group.
   */
  public static long ParticleSystem_createParticleGroup(long ptr, Object self, long defPtr, Object defObject) {
    SystemN system = get(ptr);
    GroupDefN def = get(defPtr);
    // Only a four-segment box fills. A segment shape or any other shape gives an empty group here,
    // whereas LiquidFun fills other shapes too.
    if (def.shape != null && def.shape.segs.length == 16) {
      float[] s = def.shape.segs;
      float stride = def.stride > 0 ? def.stride : 2 * system.def.radius * 0.75f;
      int color = (def.color[3] & 0xff) << 24 | (def.color[0] & 0xff) << 16 | (def.color[1] & 0xff) << 8 | (def.color[2] & 0xff);
      for (float lx = s[0] + stride / 2; lx < s[2]; lx += stride) {
        for (float ly = s[1] + stride / 2; ly < s[7]; ly += stride) {
          Xf xf = def.xf;
          system.add(xf.x + xf.c * lx - xf.s * ly, xf.y + xf.s * lx + xf.c * ly, def.vx, def.vy, color);
        }
      }
    }
    return put(new GroupN());
  }

  public static void ParticleGroup_setTint(long ptr, Object self, float a, float b, float c, float d) {
    GroupN group = get(ptr);
    group.tint[0] = a;
    group.tint[1] = b;
    group.tint[2] = c;
    group.tint[3] = d;
  }

  public static int ParticleSystem_getParticleCount(long ptr, Object self) {
    SystemN system = get(ptr);
    return system.count;
  }

  public static void ParticleSystem_copyPositionBuffer(long ptr, Object self, int start, int count, FloatBuffer buffer) {
    SystemN system = get(ptr);
    for (int i = 0; i < count && start + i < system.count; i++) {
      buffer.put(2 * i, system.x[start + i]);
      buffer.put(2 * i + 1, system.y[start + i]);
    }
  }

  public static void ParticleSystem_transform(long ptr, Object self, long xfPtr, Object xf) {
    SystemN system = get(ptr);
    Xf t = get(xfPtr);
    for (int i = 0; i < system.count; i++) {
      float px = system.x[i], py = system.y[i];
      system.x[i] = t.x + t.c * px - t.s * py;
      system.y[i] = t.y + t.s * px + t.c * py;
    }
  }

  /**
   * Destroys the particles inside the box shape, placed by the transform; returns how many.
   */
  public static int ParticleSystem_destroyParticlesInShape(long ptr, Object self, long shapePtr, Object shape, long xfPtr, Object xf) {
    SystemN system = get(ptr);
    float[] s = ((Shape) get(shapePtr)).segs;
    Xf t = get(xfPtr);
    // A shape that is not a four-segment box destroys nothing and returns 0, unlike LiquidFun,
    // which tests particles against any shape.
    if (s.length != 16) {
      return 0;
    }
    int destroyed = 0;
    for (int i = system.count - 1; i >= 0; i--) {
      float dx = system.x[i] - t.x, dy = system.y[i] - t.y;
      float lx = t.c * dx + t.s * dy, ly = -t.s * dx + t.c * dy;
      if (lx >= s[0] && lx <= s[2] && ly >= s[1] && ly <= s[7]) {
        system.removeAt(i);
        destroyed++;
      }
    }
    return destroyed;
  }

  // --[ Debug drawing and queries: the base class of each has no work of its own

  public static long new_Draw() {
    return put(new Object());
  }

  public static void Draw_director_connect(Draw self, long ptr, boolean memOwn, boolean weakGlobal) {
  }

  public static void delete_Draw(long ptr) {
    remove(ptr);
  }

  public static void Draw_drawTransform(long ptr, Draw self, long xfPtr, Object xf) {
  }

  public static void Draw_drawCircle(long ptr, Draw self, long centerPtr, Object center, float radius, long colorPtr, Object color) {
  }

  public static void Draw_drawSolidCircle(long ptr, Draw self, long centerPtr, Object center, float radius, long axisPtr, Object axis, long colorPtr, Object color) {
  }

  public static void Draw_drawSegment(long ptr, Draw self, long p1Ptr, Object p1, long p2Ptr, Object p2, long colorPtr, Object color) {
  }

  public static void Draw_drawParticles(long ptr, Draw self, byte[] centers, float radius, byte[] colors, int count) {
  }

  public static void Draw_drawPolygon(long ptr, Draw self, byte[] vertices, int vertexCount, long colorPtr, Object color) {
  }

  public static void Draw_drawSolidPolygon(long ptr, Draw self, byte[] vertices, int vertexCount, long colorPtr, Object color) {
  }

  public static long new_QueryCallback() {
    return put(new Object());
  }

  public static void QueryCallback_director_connect(QueryCallback self, long ptr, boolean memOwn, boolean weakGlobal) {
  }

  public static void delete_QueryCallback(long ptr) {
    remove(ptr);
  }

  public static boolean QueryCallback_reportParticle(long ptr, QueryCallback self, long particlePtr, Object particle, int index) {
    return false;
  }

  public static boolean QueryCallback_reportParticleSwigExplicitQueryCallback(long ptr, QueryCallback self, long particlePtr, Object particle, int index) {
    return false;
  }
}
