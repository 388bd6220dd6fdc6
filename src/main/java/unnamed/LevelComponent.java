/*
 * Base for skin parts, each wrapping one sprite set at construction.
 */
package unnamed;

public abstract class LevelComponent {

    public final SpriteInfo owner;

    public LevelComponent(SpriteInfo owner) {
        this.owner = owner;
    }

}
