/*
 * Looks texts up in ResourceBundle tables by base name for the default locale. lookup turns a
 * missing table or key into null, find passes that null on, and the get family falls back to the
 * key itself.
 */
package unnamed;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the app, read from the shipped string tables (/texts.properties, /liquidfun.properties)
 * for the current locale. A missing key reads back as the key itself.
 */
public final class LocaleText {

	private static final String TABLE = "texts";

	/**
	 * Text for key in the table named bundle, or null when there is none.
	 */
	private static String lookup(String key, String bundle) {
		try {
			// getBundle and getString both throw MissingResourceException, one for a missing table
			// and the other for a missing key, so one catch covers both.
			return ResourceBundle.getBundle(bundle).getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	public static String find(String key) {
		return lookup(key, TABLE);
	}

	public static String get(String key, String bundle) {
		String text = lookup(key, bundle);
		return text == null ? key : text;
	}

	public static String get(String key) {
		return get(key, TABLE);
	}

	public static String getString(String key) {
		return get(key);
	}

	public static String getTitle(String key) {
		return get(key);
	}

	public static CharSequence getText(String key) {
		return get(key);
	}
}
