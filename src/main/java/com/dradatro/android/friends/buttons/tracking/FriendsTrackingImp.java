package com.dradatro.android.friends.buttons.tracking;

import android.content.Context;

import com.dradatro.android.tracking.CommonTracker;
import com.dradatro.android.tracking.TrackingProvider;

import java.util.Collections;

/**
 * This class is used to track interaction with the friendship
 * buttons on the social profile page of a user.
 */
public final class FriendsTrackingImp implements FriendsTracking {

    public final Context context;
    public final CommonTracker tracker;

    // Bit 2 of the mask selects the default tracker
    public FriendsTrackingImp(Context context, CommonTracker tracker, int defaultsMask) {
        // When the 2 bit of defaultsMask is set, the tracker argument is ignored and
        // TrackingProvider's shared tracker is used. ViewModelFactory passes null with mask 2, so
        // that null is never stored. Any other mask keeps the argument as given, null included.
        CommonTracker resolvedTracker = (defaultsMask & 2) != 0 ? TrackingProvider.getInstance().getCommonTracker() : tracker;
        this.context = context;
        this.tracker = resolvedTracker;
    }

    /**
     * Tracks the event of removing a friend.
     */
    @Override
    public void trackUnfriendFriendRequest() {
        // Unlike the other three actions, unfriending sends only the usage event and no feature
        // interaction event.
        tracker.trackAdjustUsageInteractionEvent(context, "click.unfriend", "social_share.profile", Collections.singletonMap("ui_source", "social_profile"));
    }

    /**
     * Tracks the event of declining a received friend request.
     */
    @Override
    public void trackDeclineFriendRequest() {
        tracker.trackFeatureInteractionEvent("Social Profile", "decline friendship");
        tracker.trackAdjustUsageInteractionEvent(context, "click.friend_decline", "social_share.profile", Collections.singletonMap("ui_source", "social_profile"));
    }

    /**
     * Tracks the event of sending a friend request.
     */
    @Override
    public void trackSendFriendRequest() {
        tracker.trackFeatureInteractionEvent("Social Profile", "request friendship");
        tracker.trackAdjustUsageInteractionEvent(context, "click.friend_request", "social_share.profile", Collections.singletonMap("ui_source", "social_profile"));
    }

    /**
     * Tracks the event of accepting a received friend request.
     */
    @Override
    public void trackAcceptFriendRequest() {
        tracker.trackFeatureInteractionEvent("Social Profile", "accept friendship");
        tracker.trackAdjustUsageInteractionEvent(context, "click.friend_accept", "social_share.profile", Collections.singletonMap("ui_source", "social_profile"));
    }

}
