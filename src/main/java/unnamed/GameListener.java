package unnamed;

import com.dorlavia.liquidfun.engine.entity.Action;

public class GameListener extends GLListener<GLEngine, Contact, GLState> {

    @Override
    public final void onAttach(GLEngine oldScene) {
        // This is left empty
    }

    @Override
    public void onSkinChanged(Contact oldActor, Contact newActor) {
        // The new actor is cast to GlassActor, so any other Contact type throws ClassCastException
        // here.
        onGlassChanged((GlassActor) newActor);
    }

    public void onGlassChanged(GlassActor current) {
        // Override to use this event
    }

    public void onAction(GameLevel level, Action action, float magnitude) {
        // Override to use this event
    }

}
