/*
 * Builds a glass skin from the properties file named by fileName: it opens the atlas, creates the
 * glass top, glass, mask and bottle parts and a white sprite from named regions, and sets unit
 * glass scale.
 */
package unnamed;

public abstract class ConfiguredGlassActor extends GlassActor {

    public SpriteInfo white;

    public ConfiguredGlassActor(GLEngine scene, int resourceId, String fileName) {
        super(scene);
        this.textColor = 0;
        atlas = new SkinAtlas(resourceId, "/" + fileName + ".properties");
        glassTop = new GlassTopComponent(atlas.getRegion("glass.top", 0));
        glass = new GlassComponent(atlas.getRegion("glass", 0));
        glassMask = new GlassMaskComponent(atlas.getRegion("glass.mask", 0));
        bottle = new BottleComponent(atlas.getRegion("bottle", 1));
        white = atlas.getRegion("white", 2);
        glassScaleX = glassScaleY = 1;
    }
}
