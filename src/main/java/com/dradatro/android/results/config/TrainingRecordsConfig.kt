package com.dradatro.android.results.config

import android.content.Context

import com.dradatro.android.activitydetails.RtActivityDetails
import com.dradatro.android.records.config.RecordsConfig
import com.dradatro.android.records.features.detailview.view.RecordDetailsActivity
import com.dradatro.android.records.usecases.ShareData
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.sharing.record.RecordSharingParams
import com.dradatro.android.sharing.screen.view.SharingActivity

object TrainingRecordsConfig : RecordsConfig {
    override fun onRecordUpdated(context: RecordDetailsActivity, activityId: String,
                                 uiSource: String) {
        // Opens the details with the comments in view, always as the non mountain bike instance.
        RtActivityDetails.startActivityDetailsWithCommentScroll(
            context = context,
            activityId = activityId,
            uiSource = uiSource,
            isMountainBikeInstance = false,
        )
    }

    override fun shareRecord(context: RecordDetailsActivity, data: ShareData) {
        // Positional arguments; order must match the constructor, as a swap between same-typed
        // fields would still compile.
        val params = RecordSharingParams(
            data.title,
            data.entryPoint,
            data.achievementDate,
            data.value,
            data.sportType,
            data.badge,
            R.drawable.logo_adidas_training,
            data.tags,
            null,
        )
        context.startActivity(
            SharingActivity.createIntent(
                context = context,
                shareId = RECORD_SHARING_ID,
                sharingParams = params,
            )
        )
    }

    override fun openRecordsOverview(context: Context) {
        // The records overview goes through the purchase screen, tagged with the RECORDS UI source
        // for paywall tracking.
        context.startActivity(
            PremiumPurchaseActivity.createIntent(context, PaywallTracking.UiSource.RECORDS)
        )
    }

    override fun openRecordsSettings(context: Context) {
        // Lands on the workouts tab; clearTop is false, so screens already above the main activity
        // stay on the back stack.
        context.startActivity(
            MainActivity.createIntent(
                context = context,
                lastUsedTab = ResultsNavigationItem.WORKOUTS,
                clearTop = false,
            )
        )
    }

    private const val RECORD_SHARING_ID = 7
}
