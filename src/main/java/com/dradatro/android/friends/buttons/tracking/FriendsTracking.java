/*
 * Callbacks that record each of the four friendship button actions as an analytics event.
 */
package com.dradatro.android.friends.buttons.tracking;

public interface FriendsTracking {

    void trackSendFriendRequest();

    void trackAcceptFriendRequest();

    void trackDeclineFriendRequest();

    void trackUnfriendFriendRequest();
}
