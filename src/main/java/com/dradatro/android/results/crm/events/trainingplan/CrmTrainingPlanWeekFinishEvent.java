/*
 * Builds the CRM event for finishing a training plan week, combining the shared plan attributes
 * with the feedback supplied at construction.
 */
package com.dradatro.android.results.crm.events.trainingplan;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public class CrmTrainingPlanWeekFinishEvent extends CrmTrainingPlanEvent
{
    private final String feedback;

    /**
     * Constructor.
     * @param feedback the feedback given for the finished week
     */
    public CrmTrainingPlanWeekFinishEvent(@NonNull String feedback)
    {
        this.feedback = feedback;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getAction()
    {
        return "training_plan_week_finish";
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public final Map<String, Object> getParameters()
    {
        // The helper returns a fresh map, or null when no plan status or week exists.
        final Map<String, Object> eventData = getTrainingPlanParams();

        // Feedback is added only when plan data exists, so with no plan the whole parameter set is
        // null and the feedback is not sent.
        if (eventData != null)
        {
            eventData.put("feedback", feedback);
        }

        return eventData;
    }
}
