package com.google.firebase.remoteconfig.internal;

import com.adjust.sdk.AdjustEvent;
import com.dradatro.android.common.util.tracking.AdjustTracker;

import java.util.Map;

/**
 * The callback parameters of a usage interaction with parameters
 * ({@code DradatroCommonTracker.trackUsageInteractionWithParams}): the interaction's name ("uin")
 * and type ("uit") as for one without parameters, then each parameter under its own key.
 */
public final class a_2 implements AdjustTracker.CustomCallbackParameterProvider {
    public final AdjustTracker tracker;
    public final String interactionName;
    public final String interactionType;
    public final Map<String, String> interactionParams;

    public a_2(AdjustTracker tracker, String interactionName, String interactionType, Map<String, String> interactionParams) {
        this.tracker = tracker;
        this.interactionName = interactionName;
        this.interactionType = interactionType;
        this.interactionParams = interactionParams;
    }

    @Override
    public final void customizeEvent(AdjustEvent adjustEvent) {
        adjustEvent.addCallbackParameter("uin", interactionName);
        adjustEvent.addCallbackParameter("uit", interactionType);
        for (Map.Entry<String, String> entry : interactionParams.entrySet()) {
            adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue());
        }
    }
}
