/*
 * Gathers key-value pairs from classpath property files into one shared Properties table. load
 * reads a file, records its path and returns this so loads can chain; when two files share a key,
 * the later file's value wins.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Properties read from classpath files. Each load adds its entries to the ones already held.
 */
public class PropertyFile {

    private static final PropertyFile instance = new PropertyFile();

    public final Properties properties = new Properties();
    public final Set<String> loadedFiles = new HashSet<String>();

    public static PropertyFile getInstance() {
        return instance;
    }

    public PropertyFile load(String path) {
        // A path starting with / is read from the classpath root; any other path resolves against
        // this class's package.
        InputStream in = PropertyFile.class.getResourceAsStream(path);
        if (in == null) {
            throw new IllegalArgumentException("missing " + path);
        }
        try {
            properties.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
        loadedFiles.add(path);
        return this;
    }

    public boolean hasKey(String key) {
        return properties.containsKey(key);
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public String getValue(String key) {
        return getProperty(key);
    }

    public String getString(String key) {
        return getProperty(key);
    }

    public int getInt(String key) {
        // A missing key throws NullPointerException and a non-numeric value throws
        // NumberFormatException; trim allows surrounding spaces.
        return Integer.parseInt(getProperty(key).trim());
    }

    public boolean getBoolean(String key) {
        // A missing key gives false.
        return Boolean.parseBoolean(getProperty(key));
    }
}
