/*
 * Reports marketing consent analytics through CommonTracker: a screen view named after the event's
 * kind, and a consent click tagged with the host app. The click path derives the app from the
 * Context's package name. It works only in the three package names it recognizes and throws
 * IllegalArgumentException for any other.
 */
package com.dradatro.android.events.tracking;

import android.content.Context;

import com.dradatro.android.events.data.BaseEvent;
import com.dradatro.android.events.data.Challenge;
import com.dradatro.android.events.data.RaceEvent;
import com.dradatro.android.events.repository.RtEvents$TargetApp;
import com.dradatro.android.tracking.CommonTracker;

import java.util.Collections;

public final class MarketingConsentTrackingInteractor implements TrackingInteractor {
    public MarketingConsentTrackingInteractor(Context context, CommonTracker tracker) {
        super();
        this.context = context;
        this.tracker = tracker;
    }

    public void trackMarketingConsentView(BaseEvent event) {
        // Challenge is tested first, and any event that is neither a challenge nor a race throws
        // instead of reporting.
        if (event instanceof Challenge) {
            this.tracker.reportScreenView(this.context, "challenges_marketing_consent");
        } else {
            if (!(event instanceof RaceEvent)) {
                throw new IllegalArgumentException("Marketing consent only exists for Challenges and RaceEvents");
            }

            this.tracker.reportScreenView(this.context, "races_marketing_consent");
        }

    }

    public void trackClickMarketingConsent(BaseEvent event) {
        CommonTracker tracker = this.tracker;
        Context context = this.context;
        RtEvents$TargetApp targetApp = RtEvents$TargetApp.RUNNING;
        String packageName = this.context.getPackageName();
        if (packageName == null) {
            throw new IllegalArgumentException("App not supported");
        } else {
            String eventType;
            // After a hash match, each case also checks the name with equals, so a different name
            // with the same hash still throws. The test and main packages keep RUNNING; only the
            // lite package switches to TRAINING.
            switch (packageName.hashCode()) {
                case -1663211223:
                    if (!packageName.equals("com.dradatro.android.challenges.test")) {
                        throw new IllegalArgumentException("App not supported");
                    }
                    break;
                case 1709963373:
                    if (!packageName.equals("com.dradatro.android.results.lite")) {
                        throw new IllegalArgumentException("App not supported");
                    }

                    targetApp = RtEvents$TargetApp.TRAINING;
                    break;
                case 1978910151:
                    if (!packageName.equals("com.dradatro.android")) {
                        throw new IllegalArgumentException("App not supported");
                    }
                    break;
                default:
                    throw new IllegalArgumentException("App not supported");
            }

            // The interaction type depends only on the host app, not on whether the event is a
            // challenge or a race; for example, the lite package yields results.challenge.
            if (targetApp == RtEvents$TargetApp.RUNNING) {
                eventType = "dradatro.challenge";
            } else {
                eventType = "results.challenge";
            }

            String eventId = event.getId();
            tracker.trackAdjustUsageInteractionEvent(context, "click.accept_marketingconsent", eventType, Collections.singletonMap("ui_event_id", eventId));
        }
    }

    public final Context context;
    public final CommonTracker tracker;
}
