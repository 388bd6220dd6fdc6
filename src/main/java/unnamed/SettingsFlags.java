/*
 * A SkinnedWidget subclass whose only content is two mutable static flags, shared by every
 * instance; draw is empty and final.
 */
package unnamed;

/**
 * Debug switches of the contour indicators. ENABLE builds an inactive edge body for each
 * indicator (EdgeBuilder); deferDestroy destroys them at the start of the next update. Draws
 * nothing itself.
 */
public final class SettingsFlags extends SkinnedWidget<GameLevel, GlassActor> {

    public static boolean ENABLE = false;
    public static boolean deferDestroy = true;

    @Override
    public final void draw(MeshBatch batch) {
    }
}
