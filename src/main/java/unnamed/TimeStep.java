/*
 * Holds only a native pointer field, with no constructor or methods of its own.
 */
package unnamed;

public class TimeStep {
  public long swigCPtr;

}
