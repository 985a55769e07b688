package com.dradatro.android.crm.events;

import com.dradatro.android.crm.CrmEvent;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.ArraysKt___ArraysKt;

/**
 * CRM event when an InApp message has been dismissed
 *
 */
public final class CrmIAMSkippedEvent extends CrmEvent {
    public final String reason;

    public CrmIAMSkippedEvent(String str) {
        this.reason = str;
    }

    @Override
    public String getEventName() {
        return "interstitial_skip";
    }

    /**
     * The map is rebuilt on every call. The reason is passed through as given, even when it is
     * null. Type, strategy and platform are fixed values.
     */
    @Override
    public Map<String, Object> getAttributes() {
        String str = this.reason;
        return ArraysKt___ArraysKt.z(new Pair("type", "iam"), new Pair("reason", str), new Pair("strategy", "dismiss"), new Pair("platform", "android"));
    }
}
