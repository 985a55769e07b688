/*
 * A CRM event for a dismissed in-app message: a fixed action name plus a parameter map in which
 * the reason is the only value the caller supplies.
 */
package com.dradatro.android.crm.events;

import com.dradatro.android.crm.CrmEvent;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * CRM event when an InApp message has been dismissed
 *
 */
public final class CrmIAMSkippedEvent extends CrmEvent {
    public final String reason;

    public CrmIAMSkippedEvent(String reason) {
        this.reason = reason;
    }

    @Override
    public String getAction() {
        return "interstitial_skip";
    }

    @Override
    public Map<String, Object> getParameters() {
        // The map is rebuilt on every call, so each caller gets its own new map.
        return MapsKt.mapOf(new Pair("type", "iam"), new Pair("reason", this.reason), new Pair("strategy", "dismiss"), new Pair("platform", "android"));
    }
}
