/*
 * Encodes bytes as standard Base64 with padding and no line breaks.
 */
package unnamed;

import java.util.Base64;

public final class Base64Encoder
{
  public static String encode(byte[] data)
  {
    return Base64.getEncoder().encodeToString(data);
  }
}
