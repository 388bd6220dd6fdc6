/*
 * Base scene for glass skins: it owns the liquid world, returns the current skin typed as SKIN or
 * as GlassActor, and broadcasts actions to registered GameListener instances.
 */
package unnamed;

import com.dorlavia.liquidfun.engine.entity.Action;

public abstract class GameLevel<SKIN extends GlassActor> extends GLEngine {

    public final LiquidWorld liquidWorld = new LiquidWorld();
    public PourController overlay;
    public SoundFeedback feedback;

    public final SKIN getGlassActor() {
        return (SKIN) skin;
    }

    @Override
    public final Contact getSkin() {
        return (GlassActor) skin;
    }

    public final void performAction(Action action) {
        // Passes -1 as the magnitude for actions raised without one.
        performAction(action, -1);
    }

    public final void performAction(Action action, float magnitude) {
        // Listeners of other types are skipped; size() is read again on every pass, so a listener
        // added during the loop is also called.
        for (int i = 0; i < listeners.size(); i++) {
            GLListener listener = (GLListener) listeners.get(i);
            if (listener instanceof GameListener) {
                // noinspection unchecked
                ((GameListener) listener).onAction(this, action, magnitude);
            }
        }
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
    }

}
