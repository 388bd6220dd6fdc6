/*
 * Reads a stream to its end into one string; an IOException is rethrown unchecked, and the stream
 * is left open.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;

public final class StreamUtils {

    public static String readText(InputStream in, Charset charset) {
        try {
            return new String(in.readAllBytes(), charset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
