/*
 * Immutable event carrying a loaded predefined sharing text with the server response it came from;
 * SharingActivity removes its sticky copy when it finishes.
 */
package com.dradatro.android.common.sharing.events;

import at.dradatro.server.comm.resources.data.socialmedia.CombinedSocialMediaPostResponse;

public class PredefinedSharingTextLoadedEvent {
    public final String text;
    public final CombinedSocialMediaPostResponse response;

    public PredefinedSharingTextLoadedEvent(String text, CombinedSocialMediaPostResponse response) {
        this.text = text;
        this.response = response;
    }
}
