/*
 * Reports the friend-request action to the shared TrackingProvider tracker with a fixed event
 * name, category and pair of attributes, passing along the Context supplied at construction.
 */
package com.dradatro.android.userprofile.profiledialog.tracking;

import android.content.Context;

import com.dradatro.android.tracking.TrackingProvider;

import kotlin.Pair;
import kotlin.collections.CollectionsKt___CollectionsKt;

public final class ProfileDialogTrackingInteractorImpl implements ProfileDialogTrackingInteractor {
    public final Context context;

    public ProfileDialogTrackingInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void trackSendFriendRequest() {
        // The trigger and source attributes are constants, so every call sends the same values
        // whatever the dialog state.
        TrackingProvider.getInstance().tracker.trackAdjustUsageInteractionEvent(this.context, "click.initiate_add_friend", "social_share.profile",
                CollectionsKt___CollectionsKt.b(new Pair("ui_trigger", "add_friend_button"), new Pair("ui_source", "deep_link")));
    }
}
