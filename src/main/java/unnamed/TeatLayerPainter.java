/*
 * Draws the teat at the pose held in SkinState and the support at SkinPosition, both taken from
 * the scene's SkinStateUpdater. Skins without a teat draw nothing.
 */
package unnamed;

public final class TeatLayerPainter
  extends SkinnedWidget<SkinScene, SkinBase>
{
  @Override
  public final void draw(MeshBatch mesh)
  {
    if (!skin.hasTeat()) {
      return;
    }
    TeatBody teat = skin.teat;
    SkinState skinState = engine.skinUpdater.skinState;
    // GridSprite.DEFAULT is one shared sprite, so its sprite, bounds, rotation and offset are all
    // set again before each draw.
    GridSprite sprite = GridSprite.DEFAULT.setSprite(teat.owner).setBounds(teat.owner.bounds);
    sprite.rotation = skinState.angle;
    sprite.setOffset(skinState.positionX, skinState.positionY).draw(mesh);
    SupportTeat supportTeat = skin.supportTeat;
    SkinPosition skinPosition = engine.skinUpdater.skinPositions;
    sprite = GridSprite.DEFAULT.setSprite(supportTeat.owner).setBounds(supportTeat.owner.bounds);
    sprite.rotation = skinPosition.angle;
    sprite.setOffset(skinPosition.positionX, skinPosition.positionY).draw(mesh);
  }
}
