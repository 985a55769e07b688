/*
 * Shared base for training-plan CRM events, supplying a helper that gathers level, week and
 * planned days of the latest plan week from the content provider. Subclasses call it from
 * getParameters and may add their own keys to the map it returns.
 */
package com.dradatro.android.results.crm.events.trainingplan;

import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;

import java.util.HashMap;

public abstract class CrmTrainingPlanEvent extends CrmEvent
{
    /**
     * Collects the attributes of the latest training plan week, or returns null if there is none.
     */
    protected static HashMap getTrainingPlanParams()
    {
        final HashMap eventData = new HashMap();

        // The latest status is needed first because its statusId identifies which week row to
        // fetch.
        final TrainingPlanStatus.Row latestTrainingPlanStatus = TrainingPlanContentProviderManager.getInstance(ResultsApplication.getInstance())
                .getLatestTrainingPlanStatus();

        if (latestTrainingPlanStatus != null)
        {
            final TrainingWeek.Row latestTrainingWeekFromTpStatus = TrainingPlanContentProviderManager.getInstance(ResultsApplication.getInstance())
                    .getLatestTrainingWeekFromTpStatus(latestTrainingPlanStatus.statusId);

            if (latestTrainingWeekFromTpStatus != null)
            {
                eventData.put("level", latestTrainingWeekFromTpStatus.level);
                // The reported week adds the status's offset to the row's week, e.g. week 4 plus
                // offset 1 gives 5.
                eventData.put("", latestTrainingWeekFromTpStatus.week + latestTrainingPlanStatus.trainingWeekOffset);
                eventData.put("total_days_of_week", latestTrainingWeekFromTpStatus.plannedDays);

                return eventData;
            }
        }

        // Reached when either lookup finds nothing, so callers must handle a null result.
        return null;
    }
}
