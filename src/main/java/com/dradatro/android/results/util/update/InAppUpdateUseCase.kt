package com.dradatro.android.results.util.update

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.settings.AppSettings
import com.dradatro.android.results.settings.ResultsSettings
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Provides IAU immediate and flexible functionality.
 * Immediate update is triggered when the installed version is below the forced minimum version code.
 * Flexible update is triggered once the update has been available for longer than the grace period.
 */
class InAppUpdateUseCase(
    application: Application,
) {
    /**
     * These values are captured once per instance, so later flag changes don't affect it.
     */
    val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(application)
    val appSettings: AppSettings = ResultsSettings.getAppSettings()
    val forcedMinVersionCode: Long = Features.forcedMinVersionCode.value
    val inAppUpdateGracePeriodDays: Int = Features.inAppUpdateDialogGracePeriodDays.value
    private val activeActivity: StateFlow<Activity?> = ResultsApplication.getInstance().activeActivity
    internal val installStateListener = InAppUpdateInstallStateListener(this)

    fun startUpdateFlow(info: AppUpdateInfo, @AppUpdateType updateType: Int) {
        // With no foreground activity there is nothing to host the flow, and nothing starts.
        val activeActivityRef = activeActivity.value ?: return
        with(appUpdateManager) {
            // Removing first keeps the listener from being registered twice across repeated calls.
            // Only flexible updates register it.
            unregisterListener(installStateListener)
            if (updateType == AppUpdateType.FLEXIBLE) {
                registerListener(installStateListener)
            }
            // 103 is the request code returned with the activity result.
            startUpdateFlowForResult(info, updateType, activeActivityRef, 103)
        }
    }

    /**
     * Waits max. 60 sec for an active [AppCompatActivity] and shows a [Snackbar] there that lets the user
     * complete the downloaded update. Unregisters the install state listener afterwards.
     */
    suspend fun waitForActivityAndShowUpdateSnackbar() {
        // Null after 60 s without an AppCompatActivity. first returns at once if the current
        // activity already matches.
        val activity = withTimeoutOrNull(60_000) {
            activeActivity.first { it is AppCompatActivity }
        }

        if (activity != null) {
            // A destroyed activity cannot host the Snackbar, but the listener is still removed
            // below.
            if (!activity.isDestroyed) {
                // Prefers the app's own content view and falls back to the platform one.
                val contentView = activity.findViewById<View?>(R.id.content)
                val view = contentView ?: activity.findViewById<View>(android.R.id.content)

                Snackbar.make(
                    view,
                    R.string.in_app_update_downloaded_message,
                    Snackbar.LENGTH_INDEFINITE,
                ).apply {
                    if (contentView == null) {
                        // this overrides whatever length, therefore only set when falling back to android.R.id.content
                        duration = 4_000 // 4 seconds
                    }
                    setAction(R.string.in_app_update_downloaded_cta) {
                        onUpdateClicked(this@InAppUpdateUseCase)
                    }
                }.show()
            }

            // On timeout this is skipped and the listener stays registered.
            appUpdateManager.unregisterListener(installStateListener)
        }
    }


    companion object {
        /**
         * The prompt counter is reset only when completeUpdate succeeds. A failure leaves the
         * counter as it was.
         */
        fun onUpdateClicked(useCase: InAppUpdateUseCase) {
            val task = useCase.appUpdateManager.completeUpdate()

            // reset the prompt counter once the update has been completed
            task.addOnSuccessListener {
                useCase.appSettings.inAppUpdatePromptCount.set(0)
            }
        }
    }
}
