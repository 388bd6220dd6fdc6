package unnamed;

public abstract class LevelComponent {

    /**
     * The sprite this component belongs to, set once in the constructor.
     */
    public final Sprite owner;

    public LevelComponent(Sprite owner) {
        this.owner = owner;
    }

}
