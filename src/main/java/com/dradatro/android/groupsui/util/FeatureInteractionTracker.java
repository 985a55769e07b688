/*
 * Reports a group interaction to the shared tracker, with the boolean choosing which of two
 * category strings is sent.
 */
package com.dradatro.android.groupsui.util;

import com.dradatro.android.tracking.TrackingProvider;

public final class FeatureInteractionTracker {

    public static final void trackInteraction(FeatureInteractionEvent featureInteractionEvent, boolean isAdidasRunners) {
        TrackingProvider.instance.tracker.trackFeatureInteraction(isAdidasRunners ? "adidas Runners Groups" : "Groups", featureInteractionEvent.label);
    }
}
