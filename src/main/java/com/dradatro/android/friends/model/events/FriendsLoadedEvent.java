package com.dradatro.android.friends.model.events;

/**
 * Posted (sticky) on the EventBus when a friendship sync ends: the stored friend and open request
 * counts, and whether the sync succeeded.
 */
public class FriendsLoadedEvent {

    public int friendsCount;

    public int openRequestsCount;

    public boolean success;
}
