/*
 * Sets up skin 2, a tilting bottle beside a glass with no teat. The constructor sizes the shared
 * particle system and scales each sprite by one atlas factor. It then derives the bottle's hinge,
 * its tilt range and the glass's liquid and spring rectangles from the loaded glass and bottle
 * bounds. updateLayout stretches the glass for the engine's scroll offset, scaling X with the
 * scroll and Y by a fixed 1.27.
 */
package unnamed;

import com.google.fpl.paint.LiquidFunContext;

public final class BottleSkin
  extends SkinBase
{
  public static int BASE_RESOURCE_ID = R.drawable.skin_bottle_zero_01;
  
  public BottleSkin(GLEngine engine)
  {
    super(engine, 2131099787, "skin2");
    bottleConfig = SkinResources.skinTwo;
    this.id = 2;
    LiquidLayers particleSettings = LiquidFunContext.getInstance().layers;
    particleSettings.particleCount = 1500;
    // fillIndex follows the 1500 particles just set; emptyIndex is 1050 of those.
    fillIndex = particleSettings.particleCount;
    emptyIndex = 1050;
    atlas.scale = 0.0053838384F;
    glass.owner.setScale(atlas.scale);
    glass.load(atlas);
    glassMask.place(glass, atlas);
    glassTop.owner.setScale(atlas.scale);
    glassTop.owner.bounds.setBottom(glass.owner.bounds.bottom + 0.02F);
    bottle.owner.setScale(atlas.scale);
    bottle.load(atlas);
    Bounds glassBounds = glass.owner.bounds;
    Bounds bottleBounds = bottle.owner.bounds;
    float offsetX = glassBounds.width() / 3.5F;
    float offsetY = glassBounds.width() / 5.0F;
    bottle.loadBody(atlas);
    bottle.jointOffset.x = 1.3325F + bottleBounds.height() - bottle.origin.x;
    bottle.jointOffset.y = 2.665F + bottleBounds.width() - bottle.origin.y;
    bottle.anchor.x = glassBounds.centerX() + bottleBounds.height() / 2.0F + offsetX;
    bottle.anchor.y = glassBounds.centerY() + glassBounds.height() / 2.0F + offsetY;
    // maxAngle is negative, so the bottle tips clockwise by up to 60 degrees.
    bottle.minAngle = ((float)Math.toRadians(0.0D));
    bottle.maxAngle = ((float)Math.toRadians(-60.0D));
    // The liquid region is 404 atlas units wide (about 2.175), as tall as the glass and centred on
    // it.
    glass.liquidBounds = new Bounds().setCentered(404.0F * atlas.scale, glassBounds.height(), glassBounds.centerX(), glassBounds.centerY());
    glass.insetBottom = (72.0F * atlas.scale);
    glass.insetTop = (440.0F * atlas.scale);
    glass.insetSide = (370.0F * atlas.scale);
    springVelocity.setCentered(glass.liquidBounds.height() + -0.5F, glass.liquidBounds.height() + -0.5F, glass.liquidBounds.centerX(), glass.liquidBounds.centerY());
    springVelocity.setBottom(0.4F);
    // springPosition spans size, the liquid height plus 0.4, on each axis, measured from
    // springVelocity's left and top.
    float size = glass.liquidBounds.height() + 0.4F;
    springPosition.set(springVelocity.left, springVelocity.top + size, springVelocity.left + size, springVelocity.top);
  }
  
  private float computeOffset(float height, float scale)
  {
    // With the X scale s = height / (height - scroll), the first two terms reduce to scroll * s /
    // 2. For example, height 5.33 and scroll 0 give s = 1 and an offset of -8 * 0.0053838384 / 2 =
    // -0.0215.
    return 0.0F + (height - height * scale) / 2.0F + engine.getScrollOffset() * scale - 8.0F * atlas.scale / 2.0F;
  }
  
  @Override
  public final void updateLayout()
  {
    float height = engine.getWorldRect().height();
    glassScaleX = height / (height - engine.getScrollOffset()) * 1.0F;
    originX = computeOffset(height, glassScaleX) + 0.0F;
    // Y keeps a fixed stretch of 1.27. With height 5.33 and scroll 0, originY is (5.33 - 6.7691) /
    // 2 - 0.0215 = -0.7411.
    glassScaleY = 1.27F;
    originY = computeOffset(height, glassScaleY) + 0.0F;
  }
}
