/*
 * Scales the mask sprite to the atlas scale, sets its center half its own height below the glass's
 * top value, and registers it as the shared glass mask layer.
 */
package unnamed;

import com.google.fpl.paint.LiquidFunContext;

public final class GlassMaskComponent extends LevelComponent {

    public GlassMaskComponent(SpriteInfo drawable) {
        super(drawable);
    }

    public final void place(GlassComponent glass, SkinAtlas baseTexture) {
        owner.setScale(baseTexture.scale);
        owner.bounds.setCenterY(glass.owner.bounds.top - owner.bounds.height() / 2);
        LiquidFunContext.getInstance().layers.glassMask = owner;
    }
}
