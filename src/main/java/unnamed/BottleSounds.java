/*
 * Immutable set of sound resource ids for one named skin. The arrays are stored as given, not
 * copied.
 */
package unnamed;

/**
 * The raw sound resources of one skin: short clicks for shakes, liquid sips for the pour. emptySounds
 * may be null; extraSound is 0 when there is none.
 */
public final class BottleSounds {
    public final String name;
    public final int[] fillSounds;
    public final int[] shakeSounds;
    public final int[] emptySounds;
    public final int extraSound;

    /**
     * The arguments run shake, fill, empty, which differs from the order the fields are declared
     * in.
     */
    public BottleSounds(String name, int[] shakeSounds, int[] fillSounds, int[] emptySounds, int extraSound) {
        this.name = name;
        this.fillSounds = fillSounds;
        this.shakeSounds = shakeSounds;
        this.emptySounds = emptySounds;
        this.extraSound = extraSound;
    }
}
