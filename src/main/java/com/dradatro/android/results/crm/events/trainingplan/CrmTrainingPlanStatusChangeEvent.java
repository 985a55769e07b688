/*
 * Builds the CRM event for a training plan status change; unlike its siblings it does not call the
 * shared plan helper and reports only the status string passed to the constructor.
 */
package com.dradatro.android.results.crm.events.trainingplan;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class CrmTrainingPlanStatusChangeEvent extends CrmTrainingPlanEvent
{
    private final String status;

    /**
     * Constructor.
     * @param status the new status of the training plan
     */
    public CrmTrainingPlanStatusChangeEvent(@NonNull String status)
    {
        this.status = status;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getAction()
    {
        return "training_plan_status_change";
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public final Map<String, Object> getParameters()
    {
        final Map<String, Object> eventData = new HashMap<>();
        // Status is stored as given; the constructor marks it non-null.
        eventData.put("status", status);

        return eventData;
    }
}
