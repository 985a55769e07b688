/*
 * Builds the CRM event for adding a progress picture, attaching the user's current training plan
 * level and week when they can be found. These values are read from the training plan content
 * provider when getParameters is called, not when the event is created.
 */
package com.dradatro.android.results.crm.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;

import java.util.HashMap;
import java.util.Map;

public class CrmProgressPictureAddEvent extends CrmEvent
{
    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getAction()
    {
        return "progress_picture_add";
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public final Map<String, Object> getParameters()
    {
        Map<String, Object> eventData = new HashMap<>();

        // Looks up the most recent plan status first, because its statusId selects the week row
        // fetched below.
        final TrainingPlanStatus.Row latestTrainingPlanStatus = TrainingPlanContentProviderManager.getInstance(ResultsApplication.getInstance())
                .getLatestTrainingPlanStatus();

        // Without a status, or without a week for it, the map is returned empty rather than null.
        if (latestTrainingPlanStatus != null)
        {
            final TrainingWeek.Row latestTrainingWeekFromTpStatus = TrainingPlanContentProviderManager.getInstance(ResultsApplication.getInstance())
                    .getLatestTrainingWeekFromTpStatus(latestTrainingPlanStatus.statusId);

            if (latestTrainingWeekFromTpStatus != null)
            {
                eventData.put("level", latestTrainingWeekFromTpStatus.level);
                // Stores the week shifted by the status's offset, e.g. week 3 with an offset of 2
                // gives 5.
                eventData.put("", latestTrainingWeekFromTpStatus.week + latestTrainingPlanStatus.trainingWeekOffset);
            }
        }

        return eventData;
    }
}
