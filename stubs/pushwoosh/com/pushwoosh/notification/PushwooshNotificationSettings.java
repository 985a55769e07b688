// Stand-in for the Pushwoosh push SDK (com.pushwoosh, newer API than the 4.12.2 AAR that the registry serves),
// written for this project from its callers: no server is reached; tags are kept in memory, callbacks report success.
package com.pushwoosh.notification;

/** How incoming pushes are shown. */
public class PushwooshNotificationSettings {
    private static boolean multiNotificationMode;

    /** With true every push gets its own notification; with false a new one replaces the last. */
    public static void setMultiNotificationMode(boolean on) {
        multiNotificationMode = on;
    }
}
