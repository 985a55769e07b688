/*
 * Builds the CRM event for starting a training plan week; its parameters are exactly the shared
 * plan attributes.
 */
package com.dradatro.android.results.crm.events.trainingplan;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public class CrmTrainingPlanWeekStartEvent extends CrmTrainingPlanEvent
{
    /**
     * Constructor.
     */
    public CrmTrainingPlanWeekStartEvent()
    {
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getAction()
    {
        return "training_plan_week_start";
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public final Map<String, Object> getParameters()
    {
        // Null when no plan status or week is found, otherwise level, week and planned days.
        return getTrainingPlanParams();
    }
}
