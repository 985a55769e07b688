/*
 * Collects CRM attributes after a training plan is set up: the start time of the current week, the
 * version of the current plan, and then the latest-week attributes from
 * CrmLatestTrainingWeekAttributes. When that helper returns false, the constructor builds a
 * slash-separated diagnostic report from the latest plan status and user information, sends it as
 * a tracking event and logs it.
 */
package com.dradatro.android.results.crm.attributes;

import android.app.Application;

import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.DradatroResultsTracker;

public class CrmAfterTrainingPlanSetupAttributes extends CrmAttributes
{
    public CrmAfterTrainingPlanSetupAttributes(Application application)
    {
        // tp_started_at is left out when there is no current training week.
        TrainingWeek.Row currentWeek = TrainingPlanContentProviderManager.getInstance(application).getCurrentTrainingWeek();
        if (currentWeek != null)
            attributes.put("tp_started_at", CrmAttributes.Companion.formatTimestamp(currentWeek.startTimestamp));
        // The version is looked up by the plan id from ResultsUtils, and it is added even when
        // there is no current week.
        attributes.put("tp_version", TrainingPlanContentProviderManager.getInstance(application).getVersionFromTrainingPlan(ResultsUtils.getTrainingPlanId()));
        // The helper writes into the same attributes map; true ends the constructor without
        // sending a report.
        if (CrmLatestTrainingWeekAttributes.addLatestWeekAttributes(application, attributes))
            return;
        // The latest week could not be added: report the current training plan state
        TrainingPlanStatus.Row latestStatus = TrainingPlanContentProviderManager.getInstance(application).getLatestTrainingPlanStatus();
        // With a status row the report has six fields: status/startTimestamp/status
        // userId/statusInfo/current userId/diagnostics. Without one it has a leading slash, for
        // example status info "x" and user 42 give "/x/42", so the empty first field marks a
        // missing status.
        String report = latestStatus != null
            ? latestStatus.status + "/" + latestStatus.startTimestamp + "/" + latestStatus.userId + "/" + ResultsUtils.getStatusInfo() + "/" + ResultsUtils.getUserId() + "/" + ResultsUtils.getDiagnosticInfo()
            : "/" + ResultsUtils.getStatusInfo() + "/" + ResultsUtils.getUserId();
        // The event is tracked under "week.setup.push.woosh.crash", with the report as its text.
        ResultsTrackingHelper.getInstance().trackEvent(application, DradatroResultsTracker.decodeString(134, 5, '\000').intern(), "week.setup.push.woosh.crash", report, null);
        Logger.log("resultsTracker", "report reportPushWooshCrashAfterObreTro: " + report);
    }
}
