/*
 * Builds log tags and compact exception text. formatException unwraps ExecutionException and
 * UndeclaredThrowableException to their causes. It then writes the class name and message, plus at
 * most one stack frame: the first from a com.dorlavia or com.inpulsoft class whose name does not
 * contain AndroidWorker. All other frames are dropped.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.ExecutionException;

public final class LogUtil
{
    public static String buildLogTag(String tag, Class<?> clazz)
    {
        tag += clazz.getSimpleName();
        // Example: prefix "max " plus a 25-letter class name gives 29 characters, cut to the first
        // 22 plus "." for 23.
        if (tag.length() > 23)
        {
            // Keeps the tag within 23 characters
            tag = tag.substring(0, 22) + ".";
        }
        return tag;
    }

    public static String formatException(Throwable throwable)
    {
        if (throwable != null)
        {
            StringBuilder sb = new StringBuilder();
            // Unwrapping stops at a wrapper whose cause is null, which is then reported itself.
            while ((throwable instanceof ExecutionException || throwable instanceof UndeclaredThrowableException) && throwable.getCause() != null)
                throwable = throwable.getCause();
            sb.append(throwable.getClass().getName()).append(": ").append(throwable.getLocalizedMessage());

            for (StackTraceElement element : throwable.getStackTrace())
            {
                String className = element.getClassName();
                if ((className.startsWith("com.dorlavia") || className.startsWith("com.inpulsoft")) && !className.contains("AndroidWorker"))
                {
                    sb.append(System.getProperty("line.separator")).append("[...]");
                    sb.append("\tat ").append(element).append("[...]");
                    return sb.toString();
                }
            }

            return sb.toString();
        }
        // A null throwable gives null text.
        return null;
    }

    public static void logError(String androidTag, Throwable throwable)
    {
        Log.e(androidTag, LogUtil.formatException(throwable));
    }

    public static void logInfo(String androidTag, Throwable throwable)
    {
        Log.i(androidTag, LogUtil.formatException(throwable));
    }
}
