package unnamed;

/**
 * Base of the app's Application class.
 */
public abstract class BaseApplication extends android.app.Application {
}
