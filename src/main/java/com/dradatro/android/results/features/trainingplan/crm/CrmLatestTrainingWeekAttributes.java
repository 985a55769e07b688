/*
 * Fills CRM attributes about the latest training week of the latest plan status. The static helper
 * is shared with CrmAfterTrainingPlanSetupAttributes, and the constructor ignores its result, so
 * the attributes can stay empty.
 */
package com.dradatro.android.results.features.trainingplan.crm;

import android.content.Context;

import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;

import java.util.Map;

public class CrmLatestTrainingWeekAttributes extends CrmAttributes {
    public CrmLatestTrainingWeekAttributes(Context context) {
        addLatestTrainingWeekAttributes(context, this.attributes);
    }

    /**
     * Writes all four keys only when both the latest status and its latest week exist, returning
     * true; otherwise writes nothing and returns false.
     */
    public static boolean addLatestTrainingWeekAttributes(Context context, Map<String, Object> attributes) {
        TrainingPlanStatus.Row trainingPlanStatus = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingPlanStatus();
        if (trainingPlanStatus != null) {
            TrainingWeek.Row currentTrainingWeek = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingWeekFromTpStatus(trainingPlanStatus.resourceId);
            if (currentTrainingWeek != null) {
                attributes.put("tp_week_started_at", CrmAttributes.Companion.toCrmDate(currentTrainingWeek.startTimestamp));
                // Adds the status's week offset to the stored week, e.g. week 2 with offset 4 is
                // reported as 6.
                attributes.put("tp_week", currentTrainingWeek.week.intValue() + trainingPlanStatus.trainingWeekOffset.intValue());
                attributes.put("tp_week_days_planned", currentTrainingWeek.plannedDays);
                attributes.put("tp_level", currentTrainingWeek.level);
                return true;
            }
        }
        return false;
    }
}
