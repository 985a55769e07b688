/*
 * Connects the records feature to this app's screens. An updated record opens the activity details
 * scrolled to the comments. Sharing turns the feature's ShareData into RecordSharingParams with
 * this app's logo and opens SharingActivity under the record sharing id. The records overview
 * entry opens the premium purchase paywall tagged with the records source, and the settings entry
 * opens the main screen.
 */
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
    /**
     * The record's activityId is passed unchanged as the sampleId of the details screen.
     */
    override fun onRecordUpdated(context: RecordDetailsActivity, activityId: String,
                                 uiSource: String) {
        // Opens the details with the comments in view.
        RtActivityDetails.startActivityDetailsWithCommentScroll(
            context = context,
            sampleId = activityId,
            uiSource = uiSource,
            scrollToCommentSection = true,
        )
    }

    override fun shareRecord(context: RecordDetailsActivity, data: ShareData) {
        // The arguments are positional and must keep the RecordSharingParams constructor order.
        // The logo comes from this app's resources, and the last argument is fixed to null.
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
                sharingUseCase = RECORD_SHARING_ID,
                sharingParams = params,
            )
        )
    }

    override fun openRecordsOverview(context: Context) {
        context.startActivity(
            PremiumPurchaseActivity.createIntent(context, PaywallTracking.UiSource.RECORDS)
        )
    }

    override fun openRecordsSettings(context: Context) {
        // Lands on the workouts tab.
        context.startActivity(
            MainActivity.createIntent(
                activityContext = context,
                initialTab = ResultsNavigationItem.WORKOUTS,
                isAfterWorkout = false,
            )
        )
    }

    /**
     * This is the sharing use case id handed to SharingActivity.createIntent for records; the
     * races config uses 6 through the same call.
     */
    private const val RECORD_SHARING_ID = 7
}
