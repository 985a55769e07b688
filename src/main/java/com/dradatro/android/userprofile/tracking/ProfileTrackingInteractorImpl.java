/*
 * Sends analytics for social profile screens and friend requests through a CommonTracker.
 * trackScreen maps the friendship status ordinal three times, once for each of three calls: a
 * feature interaction, a screen view and a usage event. The tracker and context are shared by
 * every call.
 */
package com.dradatro.android.userprofile.tracking;

import android.content.Context;

import com.dradatro.android.network.users.data.user.domain.UserFriendshipStatus;
import com.dradatro.android.tracking.CommonTracker;
import com.dradatro.android.tracking.TrackingProvider;

import java.util.Collections;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.ArraysKt___ArraysKt;

public final class ProfileTrackingInteractorImpl implements ProfileTrackingInteractor {
    public final CommonTracker tracker;
    public final Context context;

    public ProfileTrackingInteractorImpl(CommonTracker commonTracker, Context context, int i) {
        // When bit 1 of i is set, the passed tracker is replaced by the shared one from
        // TrackingProvider.
        commonTracker = (i & 1) != 0 ? TrackingProvider.getInstance().commonTracker : commonTracker;
        this.tracker = commonTracker;
        this.context = context;
    }

    @Override // com.dradatro.android.userprofile.tracking.ProfileTrackingInteractor
    public void trackScreen(UserFriendshipStatus userFriendshipStatus, String uiSource) {
        CommonTracker commonTracker = this.tracker;
        String action;
        // Ordinals 0 to 3 all count as viewing someone else, 4 as a friend and 5 as one's own
        // profile. Any other ordinal throws before any event is sent.
        switch (userFriendshipStatus.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
                action = "view other";
                break;
            case 4:
                action = "view friend";
                break;
            case 5:
                action = "view own";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        commonTracker.trackFeatureInteractionEvent("Social Profile", action);

        CommonTracker commonTracker2 = this.tracker;
        Context context = this.context;
        String screenName;
        // This switch maps ordinals the same way as the first switch, but to screen names.
        switch (userFriendshipStatus.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
                screenName = "social_profile_other";
                break;
            case 4:
                screenName = "social_profile_friend";
                break;
            case 5:
                screenName = "social_profile_me";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        commonTracker2.reportScreenView(context, screenName);

        CommonTracker commonTracker3 = this.tracker;
        Context context2 = this.context;
        Pair[] pairArr = new Pair[2];
        pairArr[0] = new Pair("ui_source", uiSource);
        // Ordinal 4 gives "friend", 5 gives "me" and every other value gives "other", matching the
        // two switches above.
        pairArr[1] = new Pair("ui_profile_type", userFriendshipStatus.ordinal() != 4 ? userFriendshipStatus.ordinal() != 5 ? "other" : "me" : "friend");
        commonTracker3.trackAdjustUsageInteractionEvent(context2, "view.social_profile", "social_profile", ArraysKt___ArraysKt.z(pairArr));
    }

    @Override // com.dradatro.android.userprofile.tracking.ProfileTrackingInteractor
    public void trackSendFriendRequest() {
        // The ui_source value is always "social_profile" here, unlike trackScreen where the caller
        // supplies it.
        this.tracker.trackAdjustUsageInteractionEvent(this.context, "click.friend_request", "social_share.profile", Collections.singletonMap("ui_source", "social_profile"));
    }
}
