package unnamed;

public final class BodyPhysicsRenderer extends SkinnedWidget<GameLevel, GlassActor> {

	@Override
	public final void draw(MeshBatch batch) {
        // Draws the bottle only while the overlay is active. It is placed at the body's posX/posY
        // and rotated by posZ.
        if(engine.overlay.isActive()) {
            final BottleComponent bottle = skin.bottle;
            final BodyHolder body = engine.overlay.body;
            Sprite sprite = (GridSprite) GridSprite.DEFAULT.setImage(bottle.image).setScale(bottle.image.scale);
            sprite.rotation = body.posZ;
            ((GridSprite) sprite).setOffset(body.posX, body.posY).draw(batch);
        }
	}
}
