/*
 * Builds the CRM event recorded when the upselling journey type is set, reporting the journey type
 * as its only parameter.
 */
package com.dradatro.android.results.crm.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.crm.ResultsCrmUtil;

import java.util.HashMap;
import java.util.Map;

public class CrmUpsellingJourneyTypeSetEvent extends CrmEvent
{
    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getAction()
    {
        return "upselling_journey_type_set";
    }

    /**
     * {@inheritDoc}
     */

    @Nullable
    @Override
    public final Map<String, Object> getParameters()
    {
        final Map<String, Object> eventData = new HashMap<>();
        // The type is read from ResultsCrmUtil when parameters are requested, so it reflects the
        // value at that time, not at construction.
        eventData.put("journey_type", ResultsCrmUtil.getUpsellingJourneyType());

        return eventData;
    }
}
