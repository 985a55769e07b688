package com.dradatro.android.results.crm.attributes;

import android.app.Application;

import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;

import java.util.Map;

/**
 * Writes the attributes of the latest training week, found through the latest training plan
 * status.
 */
public class CrmLatestTrainingWeekAttributes extends CrmAttributes {
    public CrmLatestTrainingWeekAttributes(Application application) {
        // TODO where is this used?
        putLatestTrainingWeek(application, attributes);
    }

    /**
     * Writes current training week attributes to the provided map
     *
     * @param context       The used context
     * @param attributesMap Map where the attributes will get written to
     * @return true if attributes found, else false
     */
    public static boolean putLatestTrainingWeek(Application context, Map attributesMap) {
        TrainingPlanStatus.Row trainingPlanStatus = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingPlanStatus();

        // Without a status or a week, the map is left unchanged and false is returned.
        if (trainingPlanStatus != null) {
            TrainingWeek.Row currentTrainingWeek = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingWeekFromTpStatus(trainingPlanStatus.trainingPlanId);
            if (currentTrainingWeek != null) {
                attributesMap.put("tp_week_started_at", CrmAttributes.Companion.formatTimestamp(currentTrainingWeek.startTimestamp));
                // The stored week adds the plan's offset: week 2 with offset 4 is written as 6.
                attributesMap.put("tp_week", currentTrainingWeek.week + trainingPlanStatus.trainingWeekOffset);
                attributesMap.put("tp_week_days_planned", currentTrainingWeek.plannedDays);
                attributesMap.put("tp_level", currentTrainingWeek.level);
                // True only after all four keys were written.
                return true;
            }
        }
        return false;
    }
}
