package unnamed;

import com.dorlavia.android.util.opengl.engine.GLEvent;

import java.util.List;

/**
 * <p>
 * GLComponent avec Skin type.
 * </p>
 */
public abstract class Component<ENGINE extends GLEngine, SKIN extends Contact, STATE extends GLState> extends GLAnimates<ENGINE, SKIN, STATE> {

    @Override
    public abstract void onSkinChanged(SKIN previousSkin, SKIN currentSkin);

    @Override
    public void onAttach(ENGINE engine) {
    }

    /**
     * Filtres les cibles de l'utilisateur.
     */
    @Override
    public void claimTouches(final List<GLTouchPointer> touches) {
    }

    /**
     * The default returns false: the event is not handled and propagates. claimTouches does
     * nothing by default.
     */
    @Override
    public boolean onTouch(GLEvent touchLocation, float x, float y) {
        // Action not handle -> Propagate
        return false;
    }
}
