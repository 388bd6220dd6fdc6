package unnamed;

/**
 * Draws the teat at the SkinState pose, then its support at the SkinPosition pose; a skin with no
 * teat draws nothing.
 */
public final class TeatLayerPainter
  extends SkinnedWidget<SkinScene, SkinBase>
{
  @Override
  public final void draw(MeshBatch mesh)
  {
    if (!((SkinBase)skin).hasTeat()) {
      return;
    }
    TeatBody teat = ((SkinBase)skin).teat;
    SkinState skinState = ((SkinScene)engine).skinUpdater.skinState;
    GridSprite sprite = (GridSprite)GridSprite.DEFAULT.setSprite(teat.owner).setBounds(teat.owner.bounds);
    sprite.rotation = skinState.angle;
    sprite.setOffset(skinState.positionX, skinState.positionY).draw(mesh);
    SupportTeat supportTeat = ((SkinBase)skin).supportTeat;
    SkinPosition skinPosition = ((SkinScene)engine).skinUpdater.skinPositions;
    sprite = (GridSprite)GridSprite.DEFAULT.setSprite(supportTeat.owner).setBounds(supportTeat.owner.bounds);
    sprite.rotation = skinPosition.angle;
    sprite.setOffset(skinPosition.positionX, skinPosition.positionY).draw(mesh);
  }
}
