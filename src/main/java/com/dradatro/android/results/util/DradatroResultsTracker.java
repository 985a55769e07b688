/*
 * Extends the common tracker with app-specific Firebase events: registrations by login provider,
 * workout lifecycle events and shares. It also posts a sticky event-bus event that triggers the
 * premium purchase flow. trackedEvents is only cleared here, under a lock on the set itself.
 */
package com.dradatro.android.results.util;

import android.content.Context;
import android.os.Bundle;

import com.dradatro.android.common.util.tracking.DradatroCommonTracker;
import com.dradatro.android.results.purchase.events.PremiumPurchaseTriggerEvent;
import com.dradatro.android.user2.UserRepo;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class DradatroResultsTracker extends DradatroCommonTracker {

    public final HashSet trackedEvents = new HashSet();

    public DradatroResultsTracker(UserRepo userRepo) {
        super(userRepo);
    }

    @Override
    public final void trackRegistration(Context context, int loginType) {
        super.trackRegistration(context, loginType);

        String method = null;
        switch (loginType) {
            case 2:
                method = "facebook";
                break;
            case 6:
                method = "google";
                break;
            case 1:
                method = "dradatro";
                break;
        }

        final Bundle params = new Bundle();
        if (method != null) {
            params.putString("provider", method);
        }

        trackFirebaseEvent(params, "user_register");
    }

    /**
     * Only "started", "canceled" and "finished" send an event, each with the workout identifier as
     * "action"; any other value sends nothing. The event sent for "canceled" is spelled
     * workout_cancelled.
     */
    public final void trackWorkoutEvent(final String workoutIdentifier, final String event) {
        final Bundle bundle = new Bundle();

        switch (event) {
            case "started":
                bundle.putString("action", workoutIdentifier);
                trackFirebaseEvent(bundle, "workout_started");
                break;
            case "canceled":
                bundle.putString("action", workoutIdentifier);
                trackFirebaseEvent(bundle, "workout_cancelled");
                break;
            case "finished":
                bundle.putString("action", workoutIdentifier);
                trackFirebaseEvent(bundle, "workout_done");
                break;
        }
    }

    /**
     * Google Fit sync found switched on (settings screen), as the Firebase event of that name.
     */
    public final void trackGoogleFitSyncEnabled(Context context) {
        // Sent with a null parameter bundle.
        trackFirebaseEvent(null, "google_fit_sync_enabled");
    }

    /**
     * A share of the given kind of content (e.g. "Featured Workout"), as Firebase's "share" event.
     */
    public final void reportShareEvent(String contentType) {
        final Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        trackFirebaseEvent(bundle, "share");
    }

    /**
     * Forgets the events tracked once for the user who logs out, so the next user's are tracked.
     */
    public final void onLogout() {
        // Locking the set itself keeps the clear from interleaving with other code that locks the
        // same object.
        synchronized (trackedEvents) {
            trackedEvents.clear();
        }
    }

    public static void sendPremiumPurchaseTrigger() {
        // Because the post is sticky, a subscriber that registers later still receives the most
        // recent trigger.
        EventBus.getDefault().postSticky(new PremiumPurchaseTriggerEvent());
    }
}
