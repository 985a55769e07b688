/*
 * Base class for CRM events about one training plan. getParameters returns the map built by
 * buildAttributes. That map is read through the training plan content provider manager: the latest
 * status for trainingPlanId, the latest week for that status, and the week count of the plan the
 * manager reports as current. Subclasses only supply the action name.
 */
package com.dradatro.android.results.features.trainingplan.crm.trainingplan;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;

import java.util.HashMap;
import java.util.Map;

public abstract class CrmTrainingPlanEvent extends CrmEvent {
    public final long trainingPlanId;

    public CrmTrainingPlanEvent(long trainingPlanId) {
        this.trainingPlanId = trainingPlanId;
    }

    @Override // com.dradatro.android.crm.CrmEvent
    public Map<String, Object> getParameters() {
        return buildAttributes();
    }

    /**
     * Returns null rather than an empty map when no status or no week row is found, so
     * getParameters can yield null. Otherwise the map holds exactly level, week,
     * total_days_of_week, tp_id and total_weeks.
     */
    public final HashMap buildAttributes() {
        HashMap hashMap = new HashMap();
        TrainingPlanContentProviderManager instance = TrainingPlanContentProviderManager.getInstance(DradatroBaseApplication.getInstance());
        long id = this.trainingPlanId;
        // The status lookup is keyed by the id this event was built with.
        TrainingPlanStatus.Row latestTrainingPlanStatus = instance.getLatestTrainingPlanStatus(id);
        if (latestTrainingPlanStatus != null) {
            TrainingWeek.Row latestTrainingWeekFromTpStatus = instance.getLatestTrainingWeekFromTpStatus(latestTrainingPlanStatus.resourceId, id);
            String currentTrainingPlanId = instance.getCurrentTrainingPlanId();
            // The total week count and tp_id come from the manager's current plan id, not from the
            // status found above.
            int trainingPlanWeekCount = instance.getTrainingPlanWeekCount(currentTrainingPlanId);
            if (latestTrainingWeekFromTpStatus != null) {
                hashMap.put("level", latestTrainingWeekFromTpStatus.level);
                // The reported week is the stored week shifted by the status offset, e.g. week 2
                // with offset 3 gives 5. A null trainingWeekOffset throws when unboxed.
                hashMap.put("week", Integer.valueOf(latestTrainingWeekFromTpStatus.week + latestTrainingPlanStatus.trainingWeekOffset.intValue()));
                hashMap.put("total_days_of_week", latestTrainingWeekFromTpStatus.plannedDays);
                hashMap.put("tp_id", currentTrainingPlanId);
                hashMap.put("total_weeks", Integer.valueOf(trainingPlanWeekCount));
                return hashMap;
            }
        }
        return null;
    }
}
