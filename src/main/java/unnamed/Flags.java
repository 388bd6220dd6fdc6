/*
 * Holds a global mutable switch that is false until some code sets it.
 */
package unnamed;

public final class Flags {
  /**
   * Keeps the boundary body, inactive in DESTROYER mode, and its edges alive.
   */
  public static boolean enabled;

}
