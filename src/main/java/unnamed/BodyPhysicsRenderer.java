package unnamed;

public final class BodyPhysicsRenderer extends SkinnedWidget<GameLevel, GlassActor> {

	@Override
	public final void draw(MeshBatch batch) {
        // Draws the bottle only while the overlay is active. It is placed at the body's posX/posY
        // and rotated by angle.
        if(engine.overlay.isProgressing()) {
            final BottleComponent bottle = skin.bottle;
            final BodyHolder body = engine.overlay.nozzle;
            GridSprite sprite = GridSprite.DEFAULT.setSprite(bottle.owner).setScale(bottle.owner.scale);
            sprite.rotation = body.angle;
            sprite.setOffset(body.posX, body.posY).draw(batch);
        }
	}
}
