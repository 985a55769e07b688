/*
 * Describes the progress_picture_add CRM event and builds its attributes from the user's current
 * training plan. The latest training plan status is looked up first, because its resourceId
 * selects the latest training week. That week's level and offset-adjusted week then go into the
 * map.
 */
package com.dradatro.android.results.features.garrivik.crm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;

import java.util.HashMap;
import java.util.Map;

public class CrmProgressPictureAddEvent extends CrmEvent
{
    @NonNull
    @Override
    public final String getEventName()
    {
        return "progress_picture_add";
    }

    @Nullable
    @Override
    public final Map<String, Object> getAttributes()
    {
        final Map<String, Object> attributes = new HashMap<>();
        // Both lookups go through the application-wide instance, so getAttributes needs no
        // arguments or stored context.
        final TrainingPlanStatus.Row latestTrainingPlanStatus = TrainingPlanContentProviderManager.getInstance(ResultsApplication.getInstance()).getLatestTrainingPlanStatus();
        // Without a status, or without a week for it, the method returns an empty map rather than
        // null.
        if (latestTrainingPlanStatus != null)
        {
            final TrainingWeek.Row latestTrainingWeek = TrainingPlanContentProviderManager.getInstance(ResultsApplication.getInstance()).getLatestTrainingWeekFromTpStatus(latestTrainingPlanStatus.resourceId);
            if (latestTrainingWeek != null)
            {
                attributes.put("level", latestTrainingWeek.level);
                // The reported week is the stored week of the row plus the status's
                // trainingWeekOffset, so it differs from the value saved in the training week
                // table.
                attributes.put("week", latestTrainingWeek.week + latestTrainingPlanStatus.trainingWeekOffset);
            }
        }
        return attributes;
    }
}
