/*
 * Logging helpers whose bodies are empty, so calls produce no output.
 */
package app.recommend;

public class LogUtil {
    public static void logWarning(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }
}
