/*
 * Host-supplied hooks for navigating from friends screens and for a followers flag.
 * followersEnabled follows the Kotlin suspend-function convention and delivers a Boolean through
 * the Continuation.
 */
package com.dradatro.android.friends.config;

import android.content.Context;

import kotlin.coroutines.Continuation;

public interface FriendsConfig {

    void openUserProfile(Context context, String guid, String uiSource);

    void openConnectionDiscovery(Context context, String trackingLabel);

    void openProfileShare(final Context context, String userGuid);

    Object followersEnabled(Continuation<? super Boolean> continuation);

}
