package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * All type of skins.
 */
public abstract class Contact extends GLSkin {
    /**
     * All skin items.
     */
    public final List<ColorEffect> items = new ArrayList<>();
    /**
     * References to engine.
     */
    protected GLEngine engine;
    /**
     * Default background Color.
     */
    public int backgroundColor = Color.BLACK;
    /**
     * Layout settings.
     */
    public SkinLayout layout;

    /**
     * layout and atlas stay null until assigned elsewhere. propertiesName starts as "style" and
     * backgroundColor as opaque black.
     */
    public Contact(GLEngine engine) {
        this.engine = engine;
    }
}
