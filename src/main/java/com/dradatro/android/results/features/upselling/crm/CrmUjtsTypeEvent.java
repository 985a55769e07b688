/*
 * Defines a CRM event that carries no attributes and whose name is built from the current journey
 * type.
 */
package com.dradatro.android.results.features.upselling.crm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.crm.ResultsCrmUtil;

import java.util.Map;

public class CrmUjtsTypeEvent extends CrmEvent {

    @Override
    @NonNull
    public final String getEventName() {
        // Evaluated on each call, so the name follows the journey type current at that moment; for
        // a journey type "x" the name is "ujts_x".
        return "ujts_" + ResultsCrmUtil.getJourneyType();
    }

    @Override
    @Nullable
    public final Map<String, Object> getAttributes() {
        return null;
    }
}
