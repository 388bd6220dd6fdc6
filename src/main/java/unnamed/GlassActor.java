/*
 * State shared by glass skins: the four sprite parts, glass scale, sound set, fill and empty
 * indices, spring-style values (stiffness, damping, drag, max speed, gravity) with defaults, and
 * the engine's world rect captured at construction.
 */
package unnamed;

public abstract class GlassActor extends Contact {

    public GlassComponent glass;
    public BottleComponent bottle;
    public GlassTopComponent glassTop;
    public GlassMaskComponent glassMask;

    public float glassScaleX;
    public float glassScaleY;
    public BottleSounds bottleConfig;

    public int fillIndex;
    public int emptyIndex;
    public float originX;
    public float originY;

    public final Bounds springPosition = new Bounds();
    public final Bounds springVelocity = new Bounds();
    public float bounceDamping = 1;
    public float springStiffness = .5f;
    public float restOffset = 0;
    public float dragFactor = 2;
    public float maxSpeed = 2f;
    public boolean enabled = true;
    public float gravity = -.01f;

    /**
     * The engine's world rect, the area the liquid lives in.
     */
    public final Bounds worldBounds;

    public GlassActor(GLEngine scene) {
        super(scene);
        // Read once here, so the field keeps whatever getWorldRect returns when the skin is built.
        worldBounds = scene.getWorldRect();
    }

}
