package unnamed;

/**
 * What the engine needs of a skin.
 */
public abstract class GLSkin {
    /**
     * Skin number, compared by GLEngine.setSkinById.
     */
    public int id;
    /**
     * Style file, /propertiesName.properties.
     */
    public String propertiesName = "style";
    /**
     * Text color on this skin, 0 when none is set.
     */
    public int textColor;
    /**
     * SkinAtlas; its textureId is the texture to draw with.
     */
    public SkinAtlas atlas;

    /**
     * Lays the skin out against the engine's current bounds. Called before components hear of a
     * skin or view change.
     */
    public abstract void updateLayout();
}
