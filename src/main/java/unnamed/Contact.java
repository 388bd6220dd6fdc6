package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * All type of skins.
 */
public abstract class Contact {
    /**
     * All skin items.
     */
    public final List<SkinItem> items = new ArrayList<>();
    /**
     * References to engine.
     */
    protected GLEngine engine;
    /**
     * GLComponent type and style to use.
     */
    public int styleType;
    /**
     * SkinAtlas name.
     */
    public String styleName = "style";
    /**
     * Default background Color.
     */
    public int backgroundColor = Color.BLACK;
    /**
     * Layout settings.
     */
    public SkinLayout layout;
    /**
     * SkinAtlas.
     */
    public SkinAtlas textStyle;

    /**
     * layout and textStyle stay null until assigned elsewhere. styleName starts as "style" and
     * backgroundColor as opaque black.
     */
    public Contact(GLEngine engine) {
        this.engine = engine;
    }

    /**
     * Build all skin.
     */
    public abstract void build();
}
