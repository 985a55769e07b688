// Stand-in for the Pushwoosh push SDK (com.pushwoosh, newer API than the 4.12.2 AAR that the registry serves),
// written for this project from its callers: no server is reached; tags are kept in memory, callbacks report success.
package com.pushwoosh.richmedia;

import com.pushwoosh.exception.PushwooshException;

/** Decides whether a rich media page is shown, and hears when it is shown, closed or fails. */
public interface RichMediaPresentingDelegate {
    boolean shouldPresent(RichMedia richMedia);

    void onPresent(RichMedia richMedia);

    void onError(RichMedia richMedia, PushwooshException exception);

    void onClose(RichMedia richMedia);
}
