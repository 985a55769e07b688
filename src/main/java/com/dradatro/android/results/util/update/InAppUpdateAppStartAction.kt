/*
 * Runs at app start to ask Play for update info, and once it arrives either completes an update
 * already in progress, starts an immediate update, or offers a flexible one. The update manager,
 * the thresholds and the prompt counter all come from one InAppUpdateUseCase built per run. The
 * decision runs in the task's success listener, after run has already returned.
 */
package com.dradatro.android.results.util.update

import android.content.Context
import android.os.Build
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.dradatro.android.results.di.Locator

/**
 * Provides an app start action to trigger IAU immediate and flexible update functionality.
 *
 */
class InAppUpdateAppStartAction : AppStartAction {
    override fun run(callback: AppStartActionCallback) {
        val inAppUpdateUseCase = InAppUpdateUseCase(Locator.instance.appContext)
        val appUpdateInfoTask = inAppUpdateUseCase.appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { info ->
            when (info.updateAvailability()) {
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    // an update is already in progress: complete it
                    inAppUpdateUseCase.appUpdateManager.completeUpdate()
                }
                UpdateAvailability.UPDATE_AVAILABLE -> {
                    // An update is available
                    // Compare against the version code of the installed build
                    val showImmediate =
                        installedVersionCode(Locator.instance.appContext) < inAppUpdateUseCase.forcedMinVersionCode && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                    if (showImmediate) {
                        inAppUpdateUseCase.startUpdateFlow(info, AppUpdateType.IMMEDIATE)
                    } else {
                        // A null staleness counts as 0 days, so with a grace period of 0 or more
                        // no flexible prompt is shown.
                        val staleDays = info.clientVersionStalenessDays() ?: 0
                        // The comparison is strict: with a 7-day grace period, 7 stale days do not
                        // prompt and 8 do.
                        val gracePeriodExceeded = staleDays > inAppUpdateUseCase.inAppUpdateGracePeriodDays
                        if (gracePeriodExceeded && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            val appSettings = inAppUpdateUseCase.appSettings
                            val inAppUpdatePromptCount = appSettings.inAppUpdatePromptCount.get()
                            // At most two flexible prompts. The count rises before the flow
                            // starts, so a dismissed flow still counts. onUpdateClicked
                            // resets it to 0.
                            if (inAppUpdatePromptCount < 2) {
                                appSettings.inAppUpdatePromptCount.set(inAppUpdatePromptCount + 1)
                                inAppUpdateUseCase.startUpdateFlow(info, AppUpdateType.FLEXIBLE)
                            }
                        }
                    }
                }

                else -> info.updateAvailability()
            }
        }

        // Reports the start action as finished right away, without waiting for the update-info
        // task.
        callback.onFinished()
    }

    /**
     * Reads this package's version code. From Android P on, the long version code is used, while
     * earlier releases only offer the int versionCode.
     */
    private fun installedVersionCode(context: Context): Long {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }
    }
}
