/*
 * Draws the skin's glass top sprite each frame through the shared default grid sprite.
 */
package unnamed;

public final class ContactRenderer extends SkinnedWidget<GameLevel, GlassActor> {

	@Override
	public final void draw(MeshBatch batch) {
		final GlassTopComponent glassTop = skin.glassTop;
		GridSprite.DEFAULT.setSprite(glassTop.owner).draw(batch);
	}
}
