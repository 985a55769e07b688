/*
 * A CRM event recorded when a fitness test is scheduled. Its name is fixed, and its data holds the
 * scheduled moment in milliseconds, formatted by CrmDateUtil.
 */
package com.dradatro.android.results.features.fitnesstest.crm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.crm.utils.CrmDateUtil;

import java.util.HashMap;
import java.util.Map;

public class CrmFitnessTestScheduleEvent extends CrmEvent {
    private final long scheduledTime;

    public CrmFitnessTestScheduleEvent(long scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    @NonNull
    @Override
    public final String getEventName() {
        return "fitness_test_schedule";
    }

    @Nullable
    @Override
    public final Map<String, Object> getEventData() {
        Map<String, Object> data = new HashMap<>();
        // A new map on each call, holding only this single entry.
        data.put("scheduled_time", CrmDateUtil.formatDate(scheduledTime));
        return data;
    }
}
