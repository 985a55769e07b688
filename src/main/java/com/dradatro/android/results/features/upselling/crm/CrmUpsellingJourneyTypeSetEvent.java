/*
 * Defines a CRM event reporting that the upselling journey type was set, with that type as its
 * only attribute.
 */
package com.dradatro.android.results.features.upselling.crm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.crm.ResultsCrmUtil;

import java.util.HashMap;
import java.util.Map;

public class CrmUpsellingJourneyTypeSetEvent extends CrmEvent {
    @Override
    @NonNull
    public final String getEventName() {
        return "upselling_journey_type_set";
    }

    @Override
    @Nullable
    public final Map<String, Object> getAttributes() {
        // A new map is built on every call, so a caller may change it freely; the journey type is
        // read now, not when the event was created.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("journey_type", ResultsCrmUtil.getJourneyType());
        return hashMap;
    }
}
