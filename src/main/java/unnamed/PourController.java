/*
 * Turns touch input into a pour of liquid into a glass and runs one frame of the LiquidFun world
 * per update. claimTouches starts and stops the FILLING state. onUpdate derives a 0–1 progress
 * value from startTime. That value swings the nozzle between two bottle poses, blends gravity, and
 * switches the world boundary. While pouring is possible, onUpdate also spawns particles at the
 * nozzle tip. After stepping the world, it scans two particle systems to place contour and surface
 * points and decides when the glass is being emptied. flow.count, written near the end of
 * onUpdate, is read on the next frame by canPour, stopFilling and the shake and overshoot values.
 * onSkinChanged must run once before any touch is handled, because it sets ready.
 */
package unnamed;

import android.graphics.PointF;
import android.hardware.SensorManager;

import com.google.fpl.liquidfun.liquidfunJNI;
import com.google.fpl.paint.LiquidFunContext;
import com.dorlavia.liquidfun.engine.entity.Action;
import com.dorlavia.liquidfun.engine.entity.State;

import java.nio.Buffer;
import java.util.List;

public final class PourController extends Component {

	/**
	 * Activated when filling starts and deactivated by stopFilling; onUpdate moves it each frame
	 * while progress is above zero.
	 */
	public final BodyHolder nozzle = new BodyHolder();

	/**
	 * Its chain is rebuilt from the glass outline in onSkinChanged.
	 */
	public final PolygonHolder particles = new PolygonHolder();

	public final ParticleBuffers contour;
	public final MeshBuffers flow;
	public final ColorController spout;
	public final GameLevel host;

	/**
	 * Moved by updateStartTime so that the 500 ms transition reverses from its current point
	 * instead of jumping.
	 */
	public long startTime;
	/**
	 * Elapsed time since startTime mapped over 500 ms, then mirrored whenever the state is not
	 * FILLING, so it rises on press and falls after release.
	 */
	public float progress;
	/**
	 * SHAKE is sent at most once per 400 ms; frames in between send SHAKING instead.
	 */
	private long lastShakeTime;
	/**
	 * Tracks which destroyer boundary is set, so setBoundary is called once per transition rather
	 * than every frame.
	 */
	private boolean boundaryActive;

	private float touchX, touchY;
	/**
	 * Set by onSkinChanged; until then claimTouches leaves every pointer in the list.
	 */
	private boolean ready;

	/**
	 * flow.count when filling began; stopFilling compares against it to detect a pour that added
	 * nothing.
	 */
	private int initialCount;

	/**
	 * Their smoothing is reassigned each frame from flow.flowSpeed before use.
	 */
	private final FloatSmoother smoothX = new FloatSmoother(1f);
	private final FloatSmoother smoothY = new FloatSmoother(1f);

	/**
	 * Skin id to switch to at the end of onUpdate; only positive values are applied, and -1 marks
	 * none pending.
	 */
	public int pendingEffect = -1;

	/**
	 * Spans -50 to 50 on both axes and sizes the box used to clear particles after a skin switch.
	 */
	private final Bounds worldBounds = new Bounds(-50.0F, 50.0F, 50.0F, -50.0F);
	/**
	 * Scratch copy, so raising its top does not alter the glass's own liquidBounds.
	 */
	private final Bounds tempBounds = new Bounds();

	public PourController(GameLevel engine) {
		this.host = engine;

		contour = new ParticleBuffers(engine);
		flow = new MeshBuffers(engine);
		spout = new ColorController(engine);

	}

	/**
	 * Acts in any state other than NORMAL, including EMPTYING, so repeated calls after the first
	 * do nothing.
	 */
	private void stopFilling() {
		if (!host.isState(State.NORMAL)) {
			updateStartTime();
			nozzle.setActive(false);
			host.setState(State.NORMAL);
			// A count that never rose above the starting value means no particle reached the glass
			// during this pour.
			if (flow.count <= initialCount) {
				host.performAction(Action.MSG_NO_FILL);
			}
		}
	}

	/**
	 * Keeps progress continuous when direction flips. Pressed at t=1000 and released at t=1200:
	 * 500-200=300, so startTime becomes 900. Elapsed time is then 300, giving 0.6, which mirrors
	 * to the same 0.4. After a full 500 ms the max clamps to 0 and startTime is simply t.
	 */
	private void updateStartTime() {
		long t = System.currentTimeMillis();
		startTime = t - Math.max(500l - (t - startTime), 0l);
	}

	/**
	 * Requires room below emptyIndex inside the glass and a total system count more than 20 below
	 * fillIndex.
	 */
	private boolean canPour() {
		return flow.count < (host.getGlassActor().emptyIndex) && host.liquidWorld.fluidGroupA.system
				.count() < (host.getGlassActor().fillIndex) - 20;
	}

	@Override
	public final void onSkinChanged(Contact oldc, Contact newc) {
		GlassActor oldContact = (GlassActor) oldc;
		GlassActor newContact = (GlassActor) newc;

		// Rebuilds on the first call or when the actor instance changes; the comparison is by
		// reference.
		if (!ready
				|| (newContact != oldContact)) {
			// NOZZLE POLYGON
			nozzle.shape.createChain(newContact.bottle.points);
			GLPoint tmpB = newContact.bottle.jointOffset;
			// Places the nozzle at the pose that onUpdate uses for progress 0.
			nozzle.setPosition(tmpB.x, tmpB.y, newContact.bottle.minAngle);

			// PARTICLES POLYGON
			particles.shape.createChain(newContact.glass.points);

			// LOCAL MESH
			MeshBuffers mesh = flow;
			GlassComponent glass = mesh.level.getGlassActor().glass;
			// Each rim end reaches 15% of the liquid width past the glass side; a width of 2 gives
			// 0.3 on each side.
			mesh.rimExtension = (glass.liquidBounds.width() * 0.15f);
			mesh.rimLeft.set(glass.liquidBounds.left - mesh.rimExtension, glass.liquidBounds.top);
			mesh.rimRight.set(glass.liquidBounds.right + mesh.rimExtension, glass.liquidBounds.top);

			ready = true;
			// Dropping any pending skin id here avoids a switch that was requested against the
			// previous actor.
			pendingEffect = -1;
		}
	}

	@Override
	public final void onUpdate(GLEngine e) {
		final GameLevel g = (GameLevel) e;

		long t = System.currentTimeMillis();

		progress = MathUtil.inverseLerp(t - startTime, 0.0f, 500.0f);

		// Outside FILLING the value counts down, so the nozzle and gravity blend return to rest
		// after release.
		if (!(g.isState(State.FILLING))) {
			progress = 1.0f - progress;
		}

		// During a transition, particles are bounded by the glass liquid area raised by insetTop;
		// at rest (0 or 1) the whole world bounds are used.
		if (progress > 0.0f
				&& progress < 1.0f) {
			if (boundaryActive) {
				tempBounds.copyFrom(host.getGlassActor().glass.liquidBounds);
				tempBounds.top += host.getGlassActor().glass.insetTop;
				LiquidFunContext.getInstance().setBoundary(LiquidFunContext.BoundaryMode.DESTROYER, tempBounds, 0.0f, 0.0f);
				boundaryActive = false;
			}
		} else {
			if (!boundaryActive) {
				LiquidFunContext.getInstance().setBoundary(LiquidFunContext.BoundaryMode.DESTROYER, host.getGlassActor().worldBounds, 1.0f, 1.0f);
				boundaryActive = true;
			}
		}

		// TOUCH PROCESS
		if (isProgressing()) {
			BottleComponent bottle = host.getGlassActor().bottle;
			GLPoint p0 = bottle.jointOffset;
			GLPoint p1 = bottle.anchor;
			// Linear blend of position and angle between the rest joint and the pouring anchor; at
			// progress 0.5 the nozzle sits halfway, at the mean of minAngle and maxAngle.
			nozzle.setPosition(MathUtil.lerp(progress, p0.x, p1.x),
					MathUtil.lerp(progress, p0.y, p1.y),
					MathUtil.lerp(progress, bottle.minAngle, bottle.maxAngle));

			if (host.isState(State.FILLING)) {
				if (canPour()) {
					// The tip is the bottle origin rotated by the current nozzle angle, then
					// translated by the nozzle position.
					float rx = GeometryUtils.rotateX(
							bottle.origin.x,
							bottle.origin.y,
							nozzle.angle
					);
					float ry = GeometryUtils.rotateY(
							bottle.origin.x,
							bottle.origin.y,
							nozzle.angle
					);
					// spawn a new particle group at the nozzle tip
					float sx = rx + nozzle.posX;
					float sy = ry + nozzle.posY;
					LiquidWorld spoutWorld = spout.scene.liquidWorld;
					// A one-point shape, so each pouring frame adds one new group at the tip and
					// keeps the latest in pourGroup.
					spoutWorld.spoutShape.clear();
					spoutWorld.spoutShape.addPoint(sx, sy);
					spoutWorld.containerGroup.setShape(spoutWorld.spoutShape.shape);
					spoutWorld.pourGroup = spoutWorld.fluidGroupA.createGroup(spoutWorld.containerGroup);
					// Zero until the glass holds 80% of emptyIndex, then rising to 1 at 100%. With
					// emptyIndex 100 and count 90: (90-80)/20 = 0.5, so FILLING is sent with 0.5;
					// below 80% the clamp makes it 1.0.
					float overshoot = (flow.count - host.getGlassActor().emptyIndex * 0.8f) / (host.getGlassActor().emptyIndex * 0.2f);
					overshoot = Math.max(0, overshoot);
					host.performAction(Action.FILLING, 1.0f - overshoot);
				} else {
					// Filling ends on its own once either limit in canPour is reached, even with
					// the finger still down.
					stopFilling();
				}

			}
		}

		// Uses flow.count and flow.height from the previous frame, since the flow block below
		// rewrites them. The count is scaled to 70% of emptyIndex and capped at 1.
		float intensity = Math.min(flow.count / (host.getGlassActor().emptyIndex * 0.7f), 1) * flow.height;
		if (intensity > 0.01) {

			// No shake feedback during the first 300 ms after startTime.
			if ((System.currentTimeMillis() - startTime) > 300) {
				long shakeDelay = 400;
				if ((lastShakeTime < (t - shakeDelay))) {
					lastShakeTime = t;
					host.performAction(Action.SHAKE, intensity);
				} else {
					host.performAction(Action.SHAKING, intensity);
				}

			}

		}

		GlassActor skin = host.getGlassActor();
		// While filling, layer bounds follow the world bounds; otherwise they use the glass liquid
		// bounds widened by 0.1 on every side.
		if (host.isState(State.FILLING)) {
			host.setZoom(skin.glassScaleY, skin.originY);
			LiquidFunContext.getInstance().layers.gravityScale = (skin.worldBounds);
			LiquidFunContext.getInstance().layers.bounds.copyFrom(skin.worldBounds);
		} else {
			host.setZoom(skin.glassScaleX, skin.originX);

			LiquidFunContext.getInstance().layers.gravityScale = skin.springVelocity;
			Bounds b = LiquidFunContext.getInstance().layers.bounds.copyFrom(skin.glass.liquidBounds);
			b.left -= 0.1f;
			b.top += 0.1f;
			b.right += 0.1f;
			b.bottom -= 0.1f;
		}

		// LIQUID CONTOUR
		float tiltX = host.orientation[0];
		float tiltY = host.orientation[1];

		// STEP TO THE WORLD
		{
			LiquidFunContext lf = LiquidFunContext.getInstance();
			// In destroyer mode every boundary edge is applied before the fixed 1/60 s step.
			if (lf.boundaryMode == LiquidFunContext.BoundaryMode.DESTROYER) {
				int length = lf.boundaryEdges.length;
				for (int i = 0; i < length; i++) {
					lf.destroyParticles(lf.boundaryEdges[i]);
				}
			}
			liquidfunJNI.World_step(lf.world.nativePtr, lf.world,
					1 / 60.f,
					/*velocityIterations*/6,
					/*positionIterations*/2,
					/*particleIterations*/5);
		}

		// Limits tilt to ±GRAVITY_EARTH, standard gravity.
		tiltX = MathUtil.clamp(tiltX, -SensorManager.GRAVITY_EARTH, SensorManager.GRAVITY_EARTH);
		tiltY = MathUtil.clamp(tiltY, -SensorManager.GRAVITY_EARTH, SensorManager.GRAVITY_EARTH);

		// Target gravity while the nozzle is moving: tx is a third of the x tilt, or 0 if the
		// actor is disabled, and tY goes from 10 to 14 as |tiltX| goes from 0 to 5. Example: tiltX
		// 5 gives tx ≈ 1.67 and tY 14. FILLING uses the target outright; otherwise it is blended
		// in by progress, fading back to raw tilt as progress falls.
		if (progress > 0.0f) {
			float tx = 0;
			if (host.getGlassActor().enabled) {
				tx = tiltX / 3.0f;
			}
			float tY = MathUtil.inverseLerp(Math.abs(tiltX), 0.0f, 5.0f) * 4.0f + 10f;

			if (host.isState(State.FILLING)) {
				tiltX = tx;
				tiltY = tY;
			} else {
				tiltX = tiltX + (tx - tiltX) * progress;
				tiltY = tiltY + (tY - tiltY) * progress;
			}

		}
		// Smoothing ranges from 0.2 with no flow to 1.0 at flowSpeed 1.
		smoothY.smoothing = 0.2f + flow.flowSpeed * 0.8f;
		smoothX.smoothing = 0.2f + flow.flowSpeed * 0.8f;

		float smoothTiltX = smoothX.smooth(tiltX);

		float newGravity = smoothY.smooth(tiltY);

		LiquidFunContext lf = LiquidFunContext.getInstance();
		// X and y tilt are negated and scaled by 10 and 5; a smoothed y of 10 gives gravity y =
		// -50.
		liquidfunJNI.World_setGravity(lf.world.nativePtr, lf.world, -smoothTiltX * 10f, -newGravity * 5f);

		// UPDATE CONTOUR INDICATORS
		EdgeBuilder edge = EdgeBuilder.INSTANCE;
		{
			// Removes the bodies built from last frame's edges before this frame adds new ones, so
			// the lists never accumulate.
			if (SettingsFlags.deferDestroy) {
				lf = LiquidFunContext.getInstance();
				World destroyWorld = lf.world;
				for (int i = 0; i < edge.bodies.size(); i++) {
					Body b = edge.bodies.get(i);
					if (b != null) {
						destroyWorld.destroyBody(b);
					}
				}
				edge.bodies.clear();
			}
		}

		{
			ParticleBuffers o = contour;
			// Zeroed first so that an empty system leaves every point at the origin.
			o.nearestA.x = o.nearestA.y = o.nearestB.x =
					o.nearestB.y = o.contourB.x = o.contourB.y =
							o.contourA.x = o.contourA.y = 0.0f;

			float cx = 0.f;

			Bounds container = o.level.liquidWorld.startPosition;
			ParticleStore ps = o.level.liquidWorld.fluidGroupB.system;
			// Anchor sits just above the container top centre; the pivot is half the height plus
			// 0.1 from the centre, turned by last frame's contour angle.
			o.topAnchor.x = container.centerX();
			o.topAnchor.y = container.top + 0.1f;

			o.pivot.x = GeometryUtils.rotateX(0.0f, (container.height() / 2) + 0.1f, o.angle) + container.centerX();
			o.pivot.y = GeometryUtils.rotateY(0.0f, (container.height() / 2) + 0.1f, o.angle) + container.centerY();

			int bufSize = ps.count();
			if (bufSize > 0) {
				((Buffer) o.byteBuffer).rewind();
				ps.read(bufSize, o.vertexBuffer);
				// Two 2-unit segments along the current angle, one from each anchor, act as
				// reference lines for distance.
				GeometryUtils.polarOffset(o.topAnchorEnd, o.topAnchor, o.angle, 2.f);
				GeometryUtils.polarOffset(o.pivotEnd, o.pivot, o.angle, 2.f);

				float minPr = Float.MAX_VALUE;
				float minPx = Float.MAX_VALUE;
				float minAr = Float.MAX_VALUE;
				float maxAr = -Float.MAX_VALUE;
				int tw = 0;
				int p = 0;
				for (int i = 0; i < bufSize; i += 1) {
					float px = o.byteBuffer.getFloat();
					float py = o.byteBuffer.getFloat();
					if (!container.contains(px, py)) {
						continue;
					}
					p += 1;
					// y measures distance to the line through the top anchor and x to the line
					// through the pivot; the closest particle to each becomes nearestA and
					// nearestB.
					float y = (float) GeometryUtils.distanceToLine(o.topAnchorEnd.x, o.topAnchorEnd.y, o.topAnchor.x, o.topAnchor.y, px, py);
					float x = (float) GeometryUtils.distanceToLine(o.pivotEnd.x, o.pivotEnd.y, o.pivot.x, o.pivot.y, px, py);
					o.vertexArray[tw++] = px;
					o.vertexArray[tw++] = py;
					cx += px;
					if (y < minPr) {
						o.nearestA.x = px;
						o.nearestA.y = py;
						minPr = y;
					}
					if (x < minPx) {
						o.nearestB.x = px;
						o.nearestB.y = py;
						minPx = x;
					}
					// The axes are mirrored depending on whether the pivot lies right of last
					// frame's centroid, so minimum and maximum angle always mean the same two
					// outer ends.
					float h = o.pivot.x > o.centerX ? o.pivot.y - py : py - o.pivot.y;
					float k = o.pivot.x > o.centerX ? o.pivot.x - px : px - o.pivot.x;

					float qq = (float) Math.atan2(h, k);

					if (qq < minAr) {
						o.contourA.x = px;
						o.contourA.y = py;
						minAr = qq;
					}
					if (qq > maxAr) {
						o.contourB.x = px;
						o.contourB.y = py;
						maxAr = qq;
					}
				}
				// The average x of particles inside the container; it stays 0 when none are
				// inside.
				if (p > 0) {
					cx /= p;
				}
			}

			o.edgeStart.set(o.contourA);
			o.edgeEnd.set(o.contourB);

			float contourAngle;

			// With no particles, both nearest points are still (0,0) and equal, so atan2(0,0)
			// gives an angle of 0. When they differ, a flat line across the container top is used.
			if (o.nearestA.equals(o.nearestB.x, o.nearestB.y)) {
				contourAngle = (float) Math.atan2(o.contourB.y - o.contourA.y, o.contourB.x - o.contourA.x);
			} else {
				o.contourA.y = container.top;
				o.contourA.x = container.left;
				o.contourB.y = container.top;
				o.contourB.x = container.right;
				contourAngle = 0;
			}
			o.angle = contourAngle;
			o.centerX = cx;
			EdgeBuilder ed = EdgeBuilder.INSTANCE;
			// Three edges forming the triangle of pivot, contourA and contourB.
			ed.addEdge(o.contourA, o.contourB);
			ed.addEdge(o.pivot, o.contourB);
			ed.addEdge(o.pivot, o.contourA);
		}

		{
			MeshBuffers o = flow;
			o.auxPoint.x = o.auxPoint.y = o.surfacePoint.x = o.surfacePoint.y =
					o.highPoint.x = o.highPoint.y = o.lowPoint.x = o.lowPoint.y = 0.0f;
			// Reset every frame; later steps may disable it or lower its strength.
			LiquidLayers.ContourDef contourDef = LiquidFunContext.getInstance().layers.contourDef;
			contourDef.enabled = true;
			contourDef.strength = 1;

			contourDef.smoothing = 0.1f;
			int numParticles = 0;
			int idx = 0;
			float avx = 0f;
			float avy = 0f;
			Bounds liquidBounds = o.level.getGlassActor().glass.liquidBounds;
			ParticleStore ps = o.level.liquidWorld.fluidGroupA.system;
			// 1 when both smoothed gravity components are near 0, falling toward 0 as either
			// reaches 2. Example: |smoothTiltX| 1 with newGravity 0 gives 0.5.
			float smoothing = 1f - MathUtil.inverseLerp(Math.abs(smoothTiltX), 0, 2.0f);
			smoothing *= 1f - MathUtil.inverseLerp(newGravity, 0, 2.0f);
			o.angle = o.level.overlay.contour.angle;

			// A point one liquid height from last frame's centroid, turned by the overlay contour
			// angle; the axis line starts here.
			float cX = GeometryUtils.rotateX(0.0f, liquidBounds.height(), o.angle);
			o.axisPoint.x = cX + o.centerX;
			float cY = GeometryUtils.rotateY(0.0f, liquidBounds.height(), o.angle);
			o.axisPoint.y = cY + o.centerY;

			{
				o.fillPoint.x = 0.0f;
				o.fillPoint.y = liquidBounds.top;
			}


			int bufSize = ps.count();
			float minBr = Float.MAX_VALUE;
			float maxFill = -Float.MAX_VALUE;
			float surfaceAngle;
			if (bufSize > 0) {
				((Buffer) o.byteBuffer).rewind();
				ps.read(bufSize, o.vertexBuffer);
				GeometryUtils.polarOffset(o.axisEnd, o.axisPoint, o.angle, 2);
				float minP = Float.MAX_VALUE;
				// minP is the smallest distance to the axis line among the coordinate pairs
				// visited.
				for (int n = 0; n < bufSize; n += 2) {
					float p = o.vertexArray[n];
					float m = o.vertexArray[n + 1];
					float q = (float) GeometryUtils.distanceToLine(o.axisEnd.x, o.axisEnd.y, o.axisPoint.x, o.axisPoint.y, p, m);
					if (q < minP) {
						minP = q;
					}
				}
				// The apex is pushed perpendicular from last frame's midPoint by at least 0.24,
				// then kept within 70% of the glass's left and right limits.
				float y = (float) GeometryUtils.distanceToLine(o.axisEnd.x, o.axisEnd.y, o.axisPoint.x, o.axisPoint.y, o.midPoint.x, o.midPoint.y);
				float offset = y - minP + 0.24f;
				offset = Math.max(offset, 0.24f);
				GeometryUtils.polarOffset(o.apex, o.midPoint, (float) (o.angle + (Math.PI / 2)), offset);
				o.apex.x = MathUtil.clamp(o.apex.x, liquidBounds.left * 0.7f, liquidBounds.right * 0.7f);
				float minDr = Float.MAX_VALUE;
				float maxDr = -Float.MAX_VALUE;
				float maxB = -Float.MAX_VALUE;
				for (int n = 0; n < bufSize; n++) {
					float p = o.byteBuffer.getFloat();
					float z = o.byteBuffer.getFloat();
					// Particles outside the liquid bounds are skipped but still counted in
					// bufSize; the emptying check relies on that gap.
					if (!liquidBounds.contains(p, z)) {
						continue;
					}
					numParticles += 1;
					float q = (float) GeometryUtils.distanceToLine(o.axisEnd.x, o.axisEnd.y, o.axisPoint.x, o.axisPoint.y, p, z);
					// While filling, particles no farther than fillDepth-0.12 from the axis are
					// treated as the incoming stream; only the farthest of them becomes fillPoint.
					if (o.level.isState(State.FILLING) && !(q > o.fillDepth - 0.12f)) {
						if (q > maxFill) {
							o.fillPoint.x = p;
							o.fillPoint.y = z;
							maxFill = q;
						}
					} else {
						o.vertexArray[idx++] = p;
						o.vertexArray[idx++] = z;
						avx += p;
						avy += z;
						if (q < minBr) {
							minBr = q;
							o.surfacePoint.x = p;
							o.surfacePoint.y = z;
						}

						// Same mirrored-angle scheme as the contour block, measured from the apex;
						// the minimum and maximum give lowPoint and highPoint.
						float h = o.apex.x > o.centerX ? o.apex.y - z : z - o.apex.y;
						float k = o.apex.x > o.centerX ? o.apex.x - p : p - o.apex.x;

						float qq = (float) Math.atan2(h, k);
						if (qq < minDr) {
							minDr = qq;
							o.lowPoint.x = p;
							o.lowPoint.y = z;
						}

						if (qq > maxDr) {
							maxDr = qq;
							o.highPoint.x = p;
							o.highPoint.y = z;
						}
					}
					// topPoint is the highest particle right of the glass center and at least 0.2
					// below the liquid top.
					if (z > maxB && p > o.level.getGlassActor().glass.liquidBounds.centerX() && z < o.level.getGlassActor().glass.liquidBounds.top - 0.2f) {
						// Only particles right of the glass centre qualify for topPoint.
						maxB = z;
						o.topPoint.x = p;
						o.topPoint.y = z;
					}
				}

				if (numParticles > 0) {
					avx /= numParticles;
					avy /= numParticles;
				}
			}
			o.leftEdge.set(o.lowPoint);
			o.rightEdge.set(o.highPoint);
			// Reads as (FILLING with 10 or fewer particles) or no particles at all; either case
			// falls back to a flat 6-unit surface at the liquid top.
			if (o.level.isState(State.FILLING) && numParticles <= 10 || numParticles == 0) {
				o.fillDepth = 0.0f;
				o.leftEdge.set(-3.0f, liquidBounds.top);
				o.rightEdge.set(3.0f, liquidBounds.top);
				minBr = 0;
			}
			// Published for the next frame's canPour, stopFilling and intensity values.
			o.count = numParticles;
			o.midPoint.x = (o.lowPoint.x + o.highPoint.x) / 2;
			o.midPoint.y = (o.lowPoint.y + o.highPoint.y) / 2;
			o.fillPoint.y = o.fillPoint.y - 0.06f;
			surfaceAngle = (float) Math.atan2(o.highPoint.y - o.lowPoint.y, o.highPoint.x - o.lowPoint.x);
			o.angle = surfaceAngle;
			double angle = surfaceAngle;
			// deepest particle below the line through the low and high points
			float maxDepth = -Float.MAX_VALUE;
			// Keeps only particles on the counter-clockwise side of the direction from lowPoint to
			// highPoint. h is the perpendicular distance, r·sin(m−angle). With angle 0 and
			// lowPoint at the origin, a particle at (1,1) gives m = π/4, passes the test, and gets
			// h = 1.
			for (int n = 0; n < idx; n += 2) {
				float p = o.vertexArray[n];
				float z = o.vertexArray[n + 1];
				double m = Math.atan2(z - o.lowPoint.y, p - o.lowPoint.x);
				boolean flagQ;
				if (angle > 0) {
					flagQ = m > angle || m < angle - Math.PI;
				} else {
					flagQ = m > angle && m < angle + Math.PI;
				}
				float h = -1;
				if (flagQ) {
					float k = o.lowPoint.x - p;
					float q = o.lowPoint.y - z;
					h = (float) (Math.sqrt(k * k + q * q) * Math.sin(m - angle));
				}
				if (h > 0) {
					if (h > maxDepth) {
						maxDepth = h;
						o.surfacePoint.x = p;
						o.surfacePoint.y = z;
					}
				}
			}
			// No particle qualified, so the surface is anchored at lowPoint.
			if (maxDepth == -Float.MAX_VALUE) {
				o.surfacePoint.x = o.lowPoint.x;
				o.surfacePoint.y = o.lowPoint.y;
			}
			// Stays 1 while filling, because the tilt and rim scaling below is skipped.
			float minAx = 1;
			if (!o.level.isState(State.FILLING)) {

				// A 20-unit segment along the surface through surfacePoint, tested against the rim
				// segment.
				GeometryUtils.polarOffset(o.surfaceLeft, o.surfacePoint, angle, -10.0f);
				GeometryUtils.polarOffset(o.surfaceRight, o.surfacePoint, angle, 10.0f);
				// minAx is 1 for a level surface and 0 for a vertical one. Example: surfaceAngle = π/4
				// gives 0.5.
				minAx = 1 - MathUtil.inverseLerp(Math.abs(surfaceAngle), 0, (float) Math.PI / 2);
				PointF ptP = o.intersection;
				PointF ptC1 = o.rimLeft;
				PointF ptC2 = o.rimRight;
				PointF ptO1 = o.surfaceLeft;
				PointF ptO2 = o.surfaceRight;
				float c1x = ptC1.x;
				float c1y = ptC1.y;
				float c2x = ptC2.x;
				float c2y = ptC2.y;
				float o1x = ptO1.x;
				float o1y = ptO1.y;
				float o2x = ptO2.x;
				float o2y = ptO2.y;
				// intersection of the rim segment with the surface segment
				intersect:
				{
					// Rounding through roundTo before the equality tests makes near-vertical
					// segments take the vertical branches.
					c1x = GeometryUtils.roundTo(c1x, 4);
					c1y = GeometryUtils.roundTo(c1y, 4);
					c2x = GeometryUtils.roundTo(c2x, 4);
					c2y = GeometryUtils.roundTo(c2y, 4);
					o1x = GeometryUtils.roundTo(o1x, 4);
					o1y = GeometryUtils.roundTo(o1y, 4);
					o2x = GeometryUtils.roundTo(o2x, 4);
					o2y = GeometryUtils.roundTo(o2y, 4);
					float ix, iy;
					// A vertical rim uses the surface slope at the rim x; if both are vertical
					// there is no single crossing.
					if (c1x == c2x) {
						if (o1x == o2x) {
							ptP = null;
							break intersect;
						}
						float mo = (o1y - o2y) / (o1x - o2x);
						ix = c1x;
						iy = (mo * (ix - o1x)) + o1y;
					} else if (o1x == o2x) {
						float mc = (c1y - c2y) / (c1x - c2x);
						ix = o1x;
						iy = (mc * (ix - c1x)) + c1y;
					} else {
						float mo = (o1y - o2y) / (o1x - o2x);
						float mc = (c1y - c2y) / (c1x - c2x);
						float bo, bc;
						bo = o1y - (mo * o1x);
						bc = c1y - (mc * c1x);
						ix = (bc - bo) / (mo - mc);
						iy = (mo * ix) + bo;
					}
					ix = GeometryUtils.roundTo(ix, 4);
					iy = GeometryUtils.roundTo(iy, 4);
					// The crossing counts only if it lies inside the bounding boxes of both
					// segments. It is written into o.intersection; otherwise ptP becomes null.
					if (!((ix < c1x && ix < c2x)
							|| (ix > c1x && ix > c2x)
							|| (ix < o1x && ix < o2x)
							|| (ix > o1x && ix > o2x)
							|| (iy < c1y && iy < c2y)
							|| (iy > c1y && iy > c2y)
							|| (iy < o1y && iy < o2y)
							|| (iy > o1y && iy > o2y))) {
						ptP.x = ix + 0.0f;
						ptP.y = iy + 0.0f;
					} else ptP = null;
				}

				if (ptP != null) {
					// dm is how far the crossing lies beyond the inner rim ends on either side,
					// and 0 between them. It scales minAx over a distance of rimExtension.
					float cm = ptP.x < o.rimLeft.x + o.rimExtension ? o.rimLeft.x + (o.rimExtension - ptP.x) : 0;
					float dm = ptP.x > o.rimRight.x - o.rimExtension ? ptP.x - (o.rimRight.x - o.rimExtension) : cm;
					// Example: rimLeft.x = -1.3, rimExtension 0.3, crossing at -1.2. The inner end
					// is -1.0, so cm = -1.3 + (0.3 + 1.2) = 0.2. dm takes that value, and minAx is
					// multiplied by 0.2/0.3 ≈ 0.67.
					minAx *= MathUtil.inverseLerp(dm, 0, o.rimExtension);
				}
				minAx = o.tiltSmoother.smooth(minAx);

			}

			if (o.level.isState(State.FILLING)) {
				// Holding the start at Long.MAX_VALUE makes diff negative, so no emptying can
				// trigger on the first frame after filling.
				o.emptyStartTime = Long.MAX_VALUE;
			} else {
				// process mesh dispose
				float count = MathUtil.inverseLerp(bufSize - numParticles, 10, 30);
				// Emptying needs escaped particles, a tilt (smoothing below 0.6), and a surface
				// steeper than ±π/4.
				if (count > 0 && smoothing < 0.6f && !(surfaceAngle >= -0.7853982F && surfaceAngle <= 0.7853982F)) {
					long diff = (System.currentTimeMillis() - o.emptyStartTime);
					// Ramps from 50 ms to 2000 ms after emptyStartTime, scaled by count. At 1025
					// ms with count 0.5, the result is 0.5 × 0.5 = 0.25, which passes the 0.1
					// threshold.
					float emptyIntensity = MathUtil.inverseLerp(diff, 50, 2000) * count;

					if (emptyIntensity > 0.1) {
						o.level.setState(State.EMPTYING);
						o.level.performAction(Action.EMPTYING, emptyIntensity);
						o.lastEmptyTime = System.currentTimeMillis();
					}
				} else {
					// HA is sent only when the last emptying came more than 1.5 s after it began;
					// the timer then restarts and the state returns to NORMAL.
					if ((o.lastEmptyTime - o.emptyStartTime) > 1500) {
						o.level.performAction(Action.HA);
					}
					o.emptyStartTime = System.currentTimeMillis();
					o.level.setState(State.NORMAL);
				}
			}
			// avl is how far the particle centroid moved since the last frame. A move of 0.04 or
			// more gives full flowSpeed, and height goes from 0 at 0.04 to 1 at 0.16.
			float dx = avx - o.centerX;
			float dy = avy - o.centerY;
			float avl = (float) Math.sqrt(dx * dx + dy * dy);
			o.height = MathUtil.inverseLerp(avl, 0.04f, 0.16f);
			o.flowSpeed = MathUtil.inverseLerp(avl, 0, 0.04f);
			o.flowSpeed = o.speedSmoother.smooth(o.flowSpeed);
			o.centerX = avx;
			o.centerY = avy;
			float newCor = o.level.getGlassActor().gravity + 0.2f * smoothing;
			// A nearly level glass (smoothing above 0.6) shows no contour.
			if (smoothing > 0.6f) contourDef.enabled = false;
			// Strength loses at most 40%, when both flowSpeed and minAx are 1.
			float strengthLoss = o.flowSpeed * minAx * 0.4f;
			contourDef.strength *= 1.0f - strengthLoss;
			double rightAngle = (float) (Math.PI / 2 + angle);
			// Lifts surfacePoint perpendicular to the surface by the actor's gravity plus the tilt
			// and loss terms.
			GeometryUtils.polarOffset(o.surfacePoint, o.surfacePoint, rightAngle, newCor + 0.4f * strengthLoss);
			// Stored so the next frame can separate the stream from the settled liquid.
			o.fillDepth = minBr;
			if (o.level.isState(State.FILLING)) {
				// The gap between settled surface and stream scales strength from 0 at 0.12 to 1
				// at 1.2. A gap of 0.2 gives ≈0.074, which sets blocked; blocked only clears on a
				// non-filling frame.
				float mul = MathUtil.inverseLerp(minBr - maxFill, 0.12f, 1.2f);
				contourDef.strength = contourDef.strength * mul;
				if (mul < 0.1f) {
					o.blocked = true;
				}
			} else {
				GeometryUtils.polarOffset(o.fillPoint, o.surfacePoint, rightAngle, 5.0f);
				o.blocked = false;
			}

			if (o.blocked) contourDef.enabled = false;
			// Publishes the surface triangle, a 20-unit surface line, and the points used by the
			// layers.
			if (contourDef.enabled) {
				EdgeBuilder.INSTANCE.addEdge(o.lowPoint, o.highPoint);
				EdgeBuilder.INSTANCE.addEdge(o.lowPoint, o.apex);
				EdgeBuilder.INSTANCE.addEdge(o.highPoint, o.apex);
				GeometryUtils.polarOffset(o.surfaceLeft, o.surfacePoint, angle, -10.0f);
				GeometryUtils.polarOffset(o.surfaceRight, o.surfacePoint, angle, 10.0f);
				EdgeBuilder.INSTANCE.addEdge(o.surfacePoint, o.surfaceRight);
				EdgeBuilder.INSTANCE.addEdge(o.surfacePoint, o.surfaceLeft);
				contourDef.angle = surfaceAngle;
				contourDef.surfacePoint.set(o.surfacePoint);
				contourDef.fillPoint.set(o.fillPoint);
			}
			contourDef.topPoint.set(o.topPoint);
		}
		LiquidLayers ls = LiquidFunContext.getInstance().layers;
		// Pressure and gravity copy viscosity and density unless filling, when 0.011 and 0.7 are
		// used instead.
		ls.viscosity = 0.007f;
		ls.density = 0.65f;
		float pressure = ls.viscosity;
		float gravity = ls.density;
		if (host.isState(State.FILLING)) {
			pressure = 0.011f;
			gravity = 0.7f;
		}
		ls.pressure = pressure;
		ls.gravity = gravity;

		skin = host.getGlassActor();
		// Blends from dragFactor at rest to maxSpeed at full progress.
		float amplitude = skin.dragFactor + progress * (skin.maxSpeed - skin.dragFactor);
		LiquidWorld liquidWorld = host.liquidWorld;
		// Null until the first spawn, so no tint is applied before any pouring.
		if (liquidWorld.pourGroup != null) {
			liquidWorld.pourGroup.setTint(skin.bounceDamping, skin.springStiffness, skin.restOffset, amplitude);
		}
		// If setSkinById fails the id stays pending and is retried next frame. On success, a box
		// over worldBounds clears all particles.
		if (pendingEffect > 0) {
			if (host.setSkinById(pendingEffect)) {
				LiquidFunContext l = LiquidFunContext.getInstance();
				Bounds map = worldBounds;
				l.spareEdge.setAsBox(map.width() / 2, map.height() / 2,
					map.centerX(), map.centerY());
				l.destroyParticles(l.spareEdge);
				pendingEffect = -1;
			}
		}
	}

	/**
	 * Removes each pointer it handles; decrementing i after removal keeps the next element from
	 * being skipped.
	 */
	@Override
	public final void claimTouches(List list) {
		if (ready) {
			for (int i = 0; i < list.size(); i++) {
				GLTouchPointer pointer = (GLTouchPointer) list.get(i);

				boolean shouldRemove = false;

				switch (pointer.event) {
					case ACTION_DOWN: {
						// A press always claims the pointer. It starts filling if possible, sends
						// MSG_FULL when there is no room, and does nothing more if filling is
						// already under way.
						if (!host.isState(State.FILLING) && canPour()) {
							updateStartTime();
							nozzle.setActive(true);
							host.setState(State.FILLING);
							initialCount = flow.count;
						} else if (!canPour()) {
							host.performAction(Action.MSG_FULL);
						}
						touchX = pointer.touchX;
						touchY = pointer.touchY;
						pointer.attached = this;
						shouldRemove = true;
					}
					break;
					// Moves are claimed whether or not the pointer is attached here.
					case ACTION_MOVE: {
						touchX = pointer.touchX;
						touchY = pointer.touchY;
						shouldRemove = true;
					}
					break;
					case UNKNOWN:
					// Release is claimed only for a pointer attached by ACTION_DOWN; others stay
					// in the list.
					case ACTION_UP: {
						if (pointer.attached == this) {
							stopFilling();
							shouldRemove = true;
						}
					}
					break;
				}


				if (shouldRemove) {
					list.remove(i);
					i--;
				}

			}
		}
	}

	public final boolean isProgressing() {
		return progress > 0.0f;
	}

}
