/*
 * Runs the authenticated client against an in-process server whose clock is an AtomicLong the
 * tests move forward. The Client subclass counts sign-in requests and other requests as it hands
 * each to the server. The tests cover a normal call, one silent sign-in after expiry, no second
 * retry, no sign-in without credentials, and a refused sign-in clearing the token.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dorlavia.srmi.SrmiCallAuth;
import com.dorlavia.srmi.SrmiObject;
import com.dorlavia.srmi.SrmiResult;
import com.dorlavia.srmi.auth.InvalidTokenException;
import com.dorlavia.srmi.server.SrmiServer;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.Test;

public class AuthenticatedSrmiClientTest
{
  /** A service registered with the server. */
  public static class Glasses
  {
    public int pour(Integer ml, Integer more)
    {
      // Returns the sum: 200 + 50 = 250 and 100 + 1 = 101 in example.
      return ml + more;
    }
  }
  
  /** The client as a caller writes it: execute hands the request to the server. */
  static class Client
    extends AuthenticatedSrmiClient
  {
    final SrmiServer server;
    int signIns;
    int calls;
    
    Client(SrmiServer server)
    {
      this.server = server;
    }
    
    @Override
    protected <T> SrmiResult<T> execute(SrmiObject srmiObject)
    {
      // Sign-in requests arrive as SrmiCallAuth; everything else counts as a call.
      if (srmiObject instanceof SrmiCallAuth) {
        signIns++;
      } else {
        calls++;
      }
      return server.handle(srmiObject);
    }
  }
  
  /**
   * Starts at 1000 ms; tests advance it so tokens expire without any waiting.
   */
  private final AtomicLong now = new AtomicLong(1000);
  private SrmiServer server;
  
  private static BasicAuthCredentials credentials(String username, String password)
  {
    BasicAuthCredentials credentials = new BasicAuthCredentials();
    credentials.username = username;
    credentials.password = password;
    return credentials;
  }
  
  @Before
  public void setUp()
  {
    // The server reads time from now; advancing now by this 60000 makes the next call sign in
    // again.
    server = new SrmiServer(now::get, 60000);
    server.addAccount("alice", "milk");
    server.register("glasses", new Glasses());
  }
  
  @Test
  public void example()
  {
    Client client = new Client(server);
    client.setServerUrl("https://srmi.example/api");
    BasicAuthCredentials alice = credentials("alice", "milk");
    client.authenticate(alice);
    Integer poured = client.call("glasses", "pour", 200, 50);
    System.out.println("call glasses.pour(200, 50) -> " + poured);
    assertEquals(Integer.valueOf(250), poured);
    
    // After exactly the server's 60000, the next call signs in once more and still returns 101.
    now.addAndGet(60000);
    int signInsBefore = client.signIns;
    poured = client.call("glasses", "pour", 100, 1);
    System.out.println("token expired; call -> " + poured + " after "
        + (client.signIns - signInsBefore) + " sign-in");
    assertEquals(Integer.valueOf(101), poured);
    assertEquals(1, client.signIns - signInsBefore);
    
    try
    {
      client.authenticate(credentials("alice", "water"));
      fail();
    }
    catch (SecurityException e)
    {
      // Prints the held token after the refusal; failedSignInDropsTheHeldToken asserts that it is
      // null.
      System.out.println("failed sign-in: " + e.getMessage() + "; token " + client.authToken);
    }
    
    System.out.println("header: " + alice.getAuthorizationHeader());
    // A fixed expected value for these credentials, checked after a failed sign-in with other
    // ones.
    assertEquals("Basic YWxpY2U6bWlsaw==", alice.getAuthorizationHeader());
  }
  
  @Test
  public void retriesOnlyOnce()
  {
    // With 0 as the server's second argument, every token the server hands out is already
    // rejected.
    server = new SrmiServer(now::get, 0);
    server.addAccount("alice", "milk");
    server.register("glasses", new Glasses());
    Client client = new Client(server);
    client.authenticate(credentials("alice", "milk"));
    try
    {
      client.call("glasses", "pour", 1, 2);
      fail();
    }
    catch (InvalidTokenException e)
    {
      // authenticate is sign-in 1; the rejected call brings sign-in 2 and one retry, which is
      // rejected too and thrown.
      assertEquals(2, client.signIns);
      assertEquals(2, client.calls);
    }
  }
  
  @Test
  public void withoutCredentialsTheErrorReachesTheCaller()
  {
    Client client = new Client(server);
    try
    {
      // With no authenticate call there are no credentials to sign in again with, so the rejection
      // is thrown at once.
      client.call("glasses", "pour", 1, 2);
      fail();
    }
    catch (InvalidTokenException e)
    {
      assertEquals(0, client.signIns);
    }
  }
  
  @Test
  public void failedSignInDropsTheHeldToken()
  {
    Client client = new Client(server);
    client.authenticate(credentials("alice", "milk"));
    assertNotNull(client.authToken);
    try
    {
      // An account the server does not have is refused with SecurityException.
      client.authenticate(credentials("bob", "milk"));
      fail();
    }
    catch (SecurityException expected)
    {
    }
    assertNull(client.authToken);
  }
}
