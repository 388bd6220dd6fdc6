/*
 * Immutable wrapper around a URI; only code in the same package can construct one.
 */
package unnamed;

import java.net.URI;

/**
 * The server's address.
 */
public final class Endpoint
{
  public final URI uri;
  
  Endpoint(URI uri)
  {
    this.uri = uri;
  }
}
