/*
 * Builds the CRM event for scheduling a fitness test, keeping the scheduled time given at
 * construction and exposing it as its only parameter.
 */
package com.dradatro.android.results.crm.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.crm.utils.CrmDateUtil;

import java.util.HashMap;
import java.util.Map;

public class CrmFitnessTestScheduleEvent extends CrmEvent
{
    /**
     * Raw long timestamp as passed in; it is formatted only when parameters are requested.
     */
    private final long scheduledTime;

    /**
     * Constructor.
     * @param scheduledTime the time the test was scheduled
     */
    public CrmFitnessTestScheduleEvent(long scheduledTime)
    {
        this.scheduledTime = scheduledTime;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getAction()
    {
        return "fitness_test_schedule";
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public final Map<String, Object> getParameters()
    {
        final Map<String, Object> eventData = new HashMap<>();
        // CrmDateUtil turns the long into the value sent as scheduled_time; a new map is built on
        // each call.
        eventData.put("scheduled_time", CrmDateUtil.formatDate(scheduledTime));

        return eventData;
    }
}
