package unnamed;

public abstract class ConfiguredGlassActor extends GlassActor {

    public ConfiguredGlassActor(GLEngine scene, int resourceId, String fileName) {
        super(scene);
        this.b = 0;
        // The atlas is built first, because every region below is read from it.
        e = new SkinAtlas(resourceId, "/" + fileName + ".properties");
        glassTop = new GlassTopComponent(e.getRegion("glass.top", 0));
        glass = new GlassComponent(e.getRegion("glass", 0));
        glassMask = new GlassMaskComponent(e.getRegion("glass.mask", 0));
        bottle = new BottleComponent(e.getRegion("bottle", 1));
        g = e.getRegion("white", 2);
        glassScaleX = glassScaleY = 1;
    }
}
