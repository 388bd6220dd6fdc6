/*
 * A generic call interface; T is inferred from where the caller assigns the result.
 */
package unnamed;

/**
 * Calls method on a remote service and returns its result.
 */
public abstract interface RemoteInvoker
{
  public abstract <T> T call(String service, String method, Object... args);
}
