// Stand-in for the Pushwoosh push SDK (com.pushwoosh, newer API than the 4.12.2 AAR that the registry serves),
// written for this project from its callers: no server is reached; tags are kept in memory, callbacks report success.
package com.pushwoosh.richmedia;

/** Holds the delegate asked before rich media is presented. */
public class RichMediaManager {
    private static RichMediaPresentingDelegate delegate;

    public static void setDelegate(RichMediaPresentingDelegate presentingDelegate) {
        delegate = presentingDelegate;
    }
}
