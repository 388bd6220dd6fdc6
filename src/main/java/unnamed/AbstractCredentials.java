/*
 * Subclasses fill the protected fields. The getters return them as stored, possibly null.
 */
package unnamed;

/**
 * Holds the username and password of a sign-in.
 */
public abstract class AbstractCredentials
  implements Credentials
{
  protected String username;
  protected String password;
  
  public String getPassword()
  {
    return password;
  }
  
  public String getUsername()
  {
    return username;
  }
}
