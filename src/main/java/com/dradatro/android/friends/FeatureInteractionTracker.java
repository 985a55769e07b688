/*
 * Sends the event's label to the common tracker under the fixed "Friend Management" feature name.
 */
package com.dradatro.android.friends;

import com.dradatro.android.tracking.TrackingProvider;

public final class FeatureInteractionTracker {
    public static final void track(FeatureInteractionEvent featureInteractionEvent) {
        TrackingProvider.getInstance().getCommonTracker().trackFeatureInteractionEvent("Friend Management", featureInteractionEvent.label);
    }
}
