// Stand-in for MoPub's com.mopub.common.logging.MoPubLog: holds the SDK's log levels.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        DEBUG, INFO
    }
}
