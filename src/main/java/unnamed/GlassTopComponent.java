/*
 * Glass top sprite part, carrying only its sprite.
 */
package unnamed;

public final class GlassTopComponent extends LevelComponent {

    public GlassTopComponent(SpriteInfo drawable) {
        super(drawable);
    }

}
