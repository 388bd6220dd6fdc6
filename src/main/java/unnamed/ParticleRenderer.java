/*
 * Draws the skin's glass mask sprite each frame through the shared default grid sprite.
 */
package unnamed;

public final class ParticleRenderer extends SkinnedWidget<GameLevel, GlassActor> {

	@Override
	public final void draw(MeshBatch batch) {
		final GlassMaskComponent mask = skin.glassMask;
		GridSprite.DEFAULT.setSprite(mask.owner).draw(batch);
	}
}
