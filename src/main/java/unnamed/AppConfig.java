/*
 * Holds two property files loaded once when the class loads. One is the shared PropertyFile
 * instance, with /config.properties added only if not already loaded. The other is a separate file
 * from /util-config.properties.
 */
package unnamed;

public final class AppConfig
{
    private static final PropertyFile config;
    private static final PropertyFile utilConfig = new PropertyFile().load("/util-config.properties");

    private static Boolean debugCache;

    public static PropertyFile getConfig() {
        return config;
    }

    public static PropertyFile getUtilConfig() {
        return utilConfig;
    }

    public static boolean isDebug()
    {
        // Read once and cached, so later changes to the config's debug value are not seen.
        if (debugCache == null) debugCache = config.getBoolean("debug");
        return debugCache;
    }

    static
    {
        PropertyFile defaultConfig = PropertyFile.getInstance();
        if (!defaultConfig.loadedFiles.contains("/config.properties"))
            defaultConfig.load("/config.properties");

        config = defaultConfig;
    }
    public static boolean isDebugEnabled()
    {
        return isDebug();
    }

}
