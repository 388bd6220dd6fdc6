/*
 * GLComponent subtype for listeners; the engine calls them after every animate.
 */
package unnamed;

public abstract class GLListener<ENGINE extends GLEngine, SKIN extends GLSkin, STATE extends GLState> extends GLComponent<ENGINE, SKIN, STATE>{

	
	
}
