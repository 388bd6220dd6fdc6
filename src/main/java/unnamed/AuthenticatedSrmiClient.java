/*
 * Base for remote-call clients that attach a session token to each call and sign in again when the
 * server rejects that token. call wraps the service, method and arguments in an SrmiCall that
 * carries the current authToken, and passes it to the subclass's execute. If execute throws
 * InvalidTokenException, call runs authenticate with the saved credentials and retries once.
 * authenticate stores the credentials, sends an SrmiCallAuth and keeps the token it returns.
 */
package unnamed;

import com.dorlavia.srmi.SrmiCall;
import com.dorlavia.srmi.SrmiCallAuth;
import com.dorlavia.srmi.SrmiObject;
import com.dorlavia.srmi.SrmiResult;
import com.dorlavia.srmi.auth.InvalidTokenException;

import java.util.logging.Logger;

public abstract class AuthenticatedSrmiClient
  implements RemoteInvoker
{
  protected String appId;
  protected Credentials credentials;
  protected final Logger logger;
  protected Endpoint serverUrl;
  
  protected AuthenticatedSrmiClient()
  {
    this.authToken = null;
    this.logger = Logger.getLogger(getClass().getName());
  }
  
  protected abstract <T> SrmiResult<T> execute(SrmiObject srmiObject);
  
  @Override
  public final <T> T call(String service, String method, Object... args)
  {
    try
    {
      SrmiCall srmiCall = new SrmiCall(service, method, args);
      srmiCall.token = authToken;
      return this.<T>execute(srmiCall).result;
    }
    catch (InvalidTokenException e)
    {
      // Without saved credentials there is nothing to sign in with, so the rejection goes straight
      // back to the caller.
      if (credentials == null) {
        throw e;
      }
      // The token expired: sign in again and retry once
      authenticate(credentials);
      SrmiCall srmiCall = new SrmiCall(service, method, args);
      srmiCall.token = authToken;
      // This retry is not wrapped in a try, so a second InvalidTokenException propagates to the
      // caller.
      return this.<T>execute(srmiCall).result;
    }
  }
  
  protected String authToken;
  
  public void authenticate(Credentials credentials)
  {
    // Credentials are stored before the sign-in is attempted, so they stay saved even if it fails
    // and call can still use them for a later retry.
    this.credentials = credentials;
    String password;
    String username;
    if (credentials == null)
    {
      password = null;
      username = null;
    }
    else
    {
      username = credentials.getUsername();
      password = credentials.getPassword();
    }
    try
    {
      authToken = execute(new SrmiCallAuth(username, password)).token;
      return;
    }
    catch (Throwable e)
    {
      // Clearing the token makes later calls go out with a null token instead of the rejected one.
      authToken = null;
      throw e;
    }
  }
  
  public final void setAppId(String appId)
  {
    this.appId = appId;
  }
  
  public final void setServerUrl(String url)
  {
    serverUrl = Endpoints.parse(url);
  }
}
