// Stand-in for the Pushwoosh push SDK (com.pushwoosh, newer API than the 4.12.2 AAR that the registry serves),
// written for this project from its callers: no server is reached; tags are kept in memory, callbacks report success.
package com.pushwoosh.badge;

/** The number shown on the app icon. */
public class PushwooshBadge {
    private static int badgeNumber;

    public static void setBadgeNumber(int number) {
        badgeNumber = Math.max(number, 0);
    }
}
