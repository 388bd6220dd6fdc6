package unnamed;

/**
 * Draws the teat mask at the same pose as the teat; nothing is drawn when the skin has no teat.
 */
public final class TeatMaskPainter
  extends SkinnedWidget<SkinScene, SkinBase>
{
  @Override
  public final void draw(MeshBatch mesh)
  {
    if (!((SkinBase)skin).hasTeat()) {
      return;
    }
    SkinState skinState = ((SkinScene)engine).skinUpdater.skinState;
    TeatMask teatMask = ((SkinBase)skin).teatMask;
    GridSprite sprite = (GridSprite)GridSprite.DEFAULT.setSprite(teatMask.owner).setBounds(teatMask.owner.bounds);
    sprite.rotation = skinState.angle;
    sprite.setOffset(skinState.positionX, skinState.positionY).draw(mesh);
  }
}
