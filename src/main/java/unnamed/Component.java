package unnamed;

import com.dorlavia.android.util.opengl.engine.GLEvent;

import java.util.List;

/**
 * <p>
 * GLComponent avec Skin type.
 * </p>
 */
public abstract class Component<ENGINE extends GLEngine, SKIN extends Contact, STATE extends GLState> extends GLComponent<ENGINE, SKIN, STATE> {

    /**
     * Filtres les cibles de l'utilisateur.
     */
    public void handleTargets(final List<GLTouchPointer> touches) {
    }

    /**
     * The default returns false: the event is not handled and propagates. handleTargets does
     * nothing by default.
     */
    public boolean handleEvent(GLEvent touchLocation, float x, float y) {
        // Action not handle -> Propagate
        return false;
    }
}
