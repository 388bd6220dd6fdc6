/*
 * Builds an HTTP Basic Authorization value from the Base64 of username:password.
 */
package unnamed;

public final class BasicAuthCredentials
  extends AbstractCredentials
{
  public final String getAuthorizationHeader()
  {
    return "Basic " + Base64Encoder.encode((username + ":" + password).getBytes());
  }
}
