/*
 * Parses a URL string into an Endpoint. Invalid syntax throws IllegalArgumentException.
 */
package unnamed;

import java.net.URI;

public final class Endpoints
{
  public static Endpoint parse(String url)
  {
    return new Endpoint(URI.create(url));
  }
}
