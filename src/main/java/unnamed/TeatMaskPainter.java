/*
 * Draws the teat mask at the teat's current pose. SkinGlRenderer calls it in the blended block
 * right after the particles, and skins without a teat skip it.
 */
package unnamed;

public final class TeatMaskPainter
  extends SkinnedWidget<SkinScene, SkinBase>
{
  @Override
  public final void draw(MeshBatch mesh)
  {
    if (!skin.hasTeat()) {
      return;
    }
    SkinState skinState = engine.skinUpdater.skinState;
    TeatMask teatMask = skin.teatMask;
    GridSprite sprite = GridSprite.DEFAULT.setSprite(teatMask.owner).setBounds(teatMask.owner.bounds);
    sprite.rotation = skinState.angle;
    sprite.setOffset(skinState.positionX, skinState.positionY).draw(mesh);
  }
}
