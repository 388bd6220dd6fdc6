/*
 * Sets up skin 1, a glass with a teat at its bottom and a tilting bottle. The constructor scales
 * each part by one atlas factor and places the glass, the bottle hinge and the teat's two poses.
 * It then splits the teat outline into liquid and shell chains and derives the liquid and spring
 * rectangles from them. updateLayout scales the glass evenly for the engine's scroll offset.
 */
package unnamed;

import com.google.fpl.paint.LiquidFunContext;

public final class TeatSkin
  extends SkinBase
{
  public static int BASE_RESOURCE_ID = R.drawable.skin_glass;
  
  public TeatSkin(GLEngine engine)
  {
    super(engine, 2131099786, "skin1");
    bottleConfig = SkinResources.skinOne;
    // The teat parts are created only here; BottleSkin never assigns them, and hasTeat relies on
    // that.
    teat = new TeatBody(atlas.getRegion("teat", 1));
    supportTeat = new SupportTeat(atlas.getRegion("support.teat", 1));
    teatMask = new TeatMask(atlas.getRegion("teat.mask", 1));
    this.id = 1;
    LiquidLayers particleSettings = LiquidFunContext.getInstance().layers;
    particleSettings.particleCount = 1300;
    fillIndex = particleSettings.particleCount;
    // emptyIndex is 775 of the 1300 particles set above.
    emptyIndex = 775;
    enabled = false;
    atlas.scale = 0.005686344F;
    // 143.33333 * 0.005686344 is about 0.815, so the glass bottom ends up at about -0.4075.
    float glassHeight = 143.33333F * atlas.scale;
    glass.owner.setScale(atlas.scale);
    glass.owner.bounds.setBottom(-glassHeight / 2.0F);
    glass.load(atlas);
    glassMask.place(glass, atlas);
    glassTop.owner.setScale(atlas.scale);
    // The glass top sits 0.062 below the glass bottom, whereas BottleSkin places it 0.02 above.
    glassTop.owner.bounds.setBottom(glass.owner.bounds.bottom - 0.062F);
    bottle.scaleRatio = 0.7518797F;
    bottle.owner.setScale(atlas.scale);
    bottle.load(atlas);
    Bounds glassBounds = glass.owner.bounds;
    Bounds bottleBounds = bottle.owner.bounds;
    float offsetX = glassBounds.width() / 3.5F;
    float offsetY = glassBounds.width() / 6.0F;
    bottle.loadBody(atlas);
    bottle.jointOffset.x = 1.3325F + bottleBounds.height() - bottle.origin.x;
    bottle.jointOffset.y = 2.665F + bottleBounds.width() - bottle.origin.y;
    bottle.anchor.x = glassBounds.centerX() + bottleBounds.height() / 2.0F + offsetX;
    bottle.anchor.y = glassBounds.centerY() + glassBounds.height() / 2.0F + offsetY;
    // The bottle tilts clockwise, between 0 and 60 degrees.
    bottle.minAngle = ((float)Math.toRadians(0.0D));
    bottle.maxAngle = ((float)Math.toRadians(-60.0D));
    teat.owner.setScale(atlas.scale);
    Bounds teatBounds = teat.owner.bounds;
    teat.topAnchor.x = glassBounds.centerX();
    // The resting teat is centred on the glass and raised half its height above the glass bottom,
    // less 110 atlas units (about 0.6255).
    teat.topAnchor.y = glassBounds.bottom + teatBounds.height() / 2.0F - 110.0F * atlas.scale;
    teat.baseAngle = 0.0F;
    // The loaded points hold two outlines of equal length, one after the other
    float[] points = PointsLoader.loadPoints(atlas, 1.0F, teat.owner, "teat.points", 0.0F, true);
    // Integer halving: 40 values give indices 0 to 19 and 20 to 39, while an odd count leaves the
    // last value in neither array.
    int half = points.length / 2;
    teat.liquidOutline = new float[half];
    System.arraycopy(points, 0, teat.liquidOutline, 0, half);
    teat.shellOutline = new float[half];
    System.arraycopy(points, half, teat.shellOutline, 0, half);
    teat.bottomAnchor.x = -teatBounds.width() / 2.0F;
    teat.bottomAnchor.y = glassBounds.bottom + teatBounds.height() * 2.0F;
    teat.tiltAngle = ((float)Math.toRadians(20.0D));
    supportTeat.owner.setScale(atlas.scale);
    teatMask.owner.setScale(atlas.scale);
    glass.liquidBounds = new Bounds(glassBounds);
    glass.insetBottom = (160.0F * atlas.scale);
    glass.insetTop = (220.0F * atlas.scale);
    glass.insetSide = (270.0F * atlas.scale);
    // Both sides are scaled toward x = 0, so a left edge at -0.5 becomes -0.4.
    glass.liquidBounds.left *= 0.8F;
    glass.liquidBounds.right *= 0.8F;
    // Needs at least two values in liquidOutline, so the split above must come first.
    glass.liquidBounds.bottom = (teat.topAnchor.y + teatBounds.height() / 2.0F - teat.liquidOutline[1] * atlas.scale - 0.5F);
    glass.liquidBounds.top += 0.1F;
    // Computed after the bottom has moved, so it holds the glass bottom minus the final liquid
    // bottom.
    glass.bottomOffset = (glass.owner.bounds.bottom - glass.liquidBounds.bottom);
    springVelocity.setCentered(glass.liquidBounds.height(), glass.liquidBounds.height(), glass.liquidBounds.centerX(), glass.liquidBounds.centerY());
    float size = glass.liquidBounds.height() + 0.6F;
    springPosition.set(springVelocity.left, springVelocity.top + size, springVelocity.left + size, springVelocity.top);
    // Copying makes both spring rectangles the same, unlike BottleSkin, where they differ.
    springVelocity.copyFrom(springPosition);
  }
  
  private float computeOffset(float height, float scale)
  {
    // Same as BottleSkin but with 35 atlas units. Height 5.33 and scroll 0 give s = 1 and -35 *
    // 0.005686344 / 2 = -0.0995. Scroll 0.33 gives s = 5.33 / 5 = 1.066 and 0.33 * 1.066 / 2 -
    // 0.0995 = 0.0764.
    return 0.0F + (height - height * scale) / 2.0F + engine.getScrollOffset() * scale - 35.0F * atlas.scale / 2.0F;
  }
  
  @Override
  public final void updateLayout()
  {
    float height = engine.getWorldRect().height();
    glassScaleX = height / (height - engine.getScrollOffset()) * 1.0F;
    originX = computeOffset(height, glassScaleX) + 0.0F;
    // Y reuses the X scale, so the glass stretches evenly rather than by BottleSkin's fixed 1.27.
    glassScaleY = glassScaleX;
    originY = computeOffset(height, glassScaleY) + 0.0F;
  }
}
