/*
 * Username and password pair that AuthenticatedSrmiClient sends when it signs in.
 */
package unnamed;

public abstract interface Credentials
{
  public abstract String getPassword();
  
  public abstract String getUsername();
}
