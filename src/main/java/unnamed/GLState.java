package unnamed;

/**
 * A state of the engine.
 */
public interface GLState {
}
