/*
 * Sets up the shared report bottom sheet for reporting a user from a social profile screen. The
 * constructor gives the base class a weak reference to the activity, the user info, the shared
 * localization strings and a fixed list of allowed reasons. The same activity is also kept as a
 * strong reference and serves as the owner for the view model, which a custom factory builds with
 * the app's connection state monitor.
 */
package com.dradatro.android.reporting.user

import android.app.Application
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dradatro.android.reporting.ReportingLocalizationStrings
import com.dradatro.android.reporting.report.model.ReportReason
import com.dradatro.android.reporting.report.model.ReportViewModel
import com.dradatro.android.reporting.report.view.ReportBottomSheet
import com.dradatro.android.userprofile.features.socialprofile.view.SocialProfileActivity
import com.dradatro.android.util.connectivity.ConnectivityReceiver

import java.lang.ref.WeakReference

class ReportUserBottomSheet(
    activity: SocialProfileActivity,
    val reportUserInfo: ReportUserInfo,
    val resultLauncher: ActivityResultLauncher<Intent>,
) : ReportBottomSheet(
    activityReference = WeakReference(activity),
    reportInfo = reportUserInfo,
    reportingLocalizationStrings = reportingLocalizationStrings,
    validReportReasons = reasons
) {
    /**
     * This strong reference sits beside the base class's weak one and is what the view model
     * lookup uses.
     */
    val activity: FragmentActivity = activity

    companion object {
        /**
         * Only these four reasons are offered when reporting a user.
         */
        private val reasons = arrayOf(
            ReportReason.INAPPROPRIATE_CONTENT,
            ReportReason.SPAM,
            ReportReason.SUSPECTED_CHEATING,
            ReportReason.OTHER
        )
        /**
         * One instance is shared by every sheet, and being in the companion it can be passed to
         * the superclass constructor.
         */
        val reportingLocalizationStrings = ReportingLocalizationStrings()
    }

    /**
     * This is resolved on each read, but ViewModelProvider returns the instance already stored for
     * the activity, so every read gets the same activity-scoped view model.
     */
    override val viewModel: ReportViewModel
        get() = ViewModelProvider(
            owner = activity,
            factory = ReportViewModelFactory(activity.application)
        )[ReportUserViewModel::class.java]

    class ReportViewModelFactory(private val application: Application) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * The factory ignores modelClass and always builds a ReportUserViewModel, so the cast only
         * holds when that class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ReportUserViewModel(ConnectivityReceiver.getConnectionStateMonitor(application)) as T
    }
}
