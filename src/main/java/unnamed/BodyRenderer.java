/*
 * Draws the skin's glass sprite each frame through the shared default grid sprite.
 */
package unnamed;

public final class BodyRenderer extends SkinnedWidget<GameLevel, GlassActor> {

	@Override
	public final void draw(MeshBatch batch) {
		final GlassComponent glass = skin.glass;
		GridSprite.DEFAULT.setSprite(glass.owner).draw(batch);
	}
}
