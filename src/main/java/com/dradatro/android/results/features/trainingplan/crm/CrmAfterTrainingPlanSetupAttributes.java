/*
 * Builds CRM attributes describing a just-created training plan: the start date of the current
 * week, the plan version and, via CrmLatestTrainingWeekAttributes, the latest week's details. When
 * those week details cannot be found, constructing the object also reports a debug error through
 * the results tracker and the log, so creating it has side effects.
 */
package com.dradatro.android.results.features.trainingplan.crm;

import android.content.Context;

import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;

public class CrmAfterTrainingPlanSetupAttributes extends CrmAttributes {
    public CrmAfterTrainingPlanSetupAttributes(Context context) {
        // tp_started_at is left out when there is no current week.
        TrainingWeek.Row trainingWeek = TrainingPlanContentProviderManager.getInstance(context).getCurrentTrainingWeek();
        if (trainingWeek != null) {
            this.attributes.put("tp_started_at", CrmAttributes.Companion.toCrmDate(trainingWeek.startTimestamp));
        }
        // Maps the version from ResultsUtils through the content provider manager before storing
        // it.
        this.attributes.put("tp_version", TrainingPlanContentProviderManager.getInstance(context).getVersionFromTrainingPlan(ResultsUtils.getTrainingPlanVersion()));
        if (!CrmLatestTrainingWeekAttributes.addLatestTrainingWeekAttributes(context, this.attributes)) {
            String logMsg;
            TrainingPlanStatus.Row trainingPlanStatus = TrainingPlanContentProviderManager.getInstance(context).getLatestTrainingPlanStatus();
            if (trainingPlanStatus != null) {
                // Slash-joined diagnostic, e.g. resource/start/user/device/appVersion/os; without
                // a status the string starts with an empty field and carries only device and app
                // version.
                logMsg = trainingPlanStatus.resourceId + "/" + trainingPlanStatus.startTimestamp + "/" + trainingPlanStatus.userId + "/" + ResultsUtils.getDeviceId() + "/" + ResultsUtils.getAppVersionName() + "/" + ResultsUtils.getOsVersion();
            } else {
                logMsg = "/" + ResultsUtils.getDeviceId() + "/" + ResultsUtils.getAppVersionName();
            }
            ResultsTrackingHelper.getTracker().trackError(context, "debug", "week.setup.push.woosh.crash", logMsg, null);
            Logger.log("resultsTracker", "report reportPushWooshCrashAfterObreTro: " + logMsg);
        }
    }
}
