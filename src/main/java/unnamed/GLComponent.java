/*
 * Callbacks that GLEngine calls on its animates and listeners; onSkinChanged and onAttach must be
 * implemented, the other hooks do nothing by default.
 */
package unnamed;

public abstract class GLComponent<ENGINE extends GLEngine, SKIN extends GLSkin, STATE extends GLState> {

	public abstract void onSkinChanged(SKIN previousSkin, SKIN currentSkin);
	public abstract void onAttach(ENGINE engine);

	public void onStateChanged(ENGINE engine, STATE state) {}
	public void onViewChanged(final ENGINE engine) {}
	public void onUpdate(final ENGINE engine) {}
	public void onSkinSet(final SKIN skin) {}
	
}
