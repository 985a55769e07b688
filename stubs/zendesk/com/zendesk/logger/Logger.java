// Stand-in for the Zendesk Support SDK (com.zendesk:support), which no registry here serves.
package com.zendesk.logger;

/** The SDK's log switch; the stand-in writes no log either way. */
public final class Logger {
    private static boolean loggable;

    public static void setLoggable(boolean enabled) {
        loggable = enabled;
    }

    public static boolean isLoggable() {
        return loggable;
    }
}
