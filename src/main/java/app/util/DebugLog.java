/*
 * No-op logging: both methods ignore their arguments, though callers still build the message
 * strings.
 */
package app.util;

public class DebugLog {

    public static void logInfo(String TAG, String logStr) {
    }

    public static void logDebug(String TAG, String logStr) {
    }
}
