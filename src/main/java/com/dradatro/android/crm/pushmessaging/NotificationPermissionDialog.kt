/*
 * Asks for POST_NOTIFICATIONS through the system dialog once and sends the user to a settings
 * screen on later calls. startPermissionDialog either opens the intent from
 * createNotificationSettingsIntent or runs the request. After a request it reports each answer to
 * CrmManager and marks the permission as explained, so the next call takes the settings path.
 */
package com.dradatro.android.crm.pushmessaging

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.events.PushEvent
import com.dradatro.android.crm.events.PushPermissionEvent
import com.dradatro.android.permissions.RtPermissionsFlow
import com.dradatro.android.permissions.utils.PermissionsUtils
import kotlinx.coroutines.rx2.asFlow

object NotificationPermissionDialog {

    fun createNotificationSettingsIntent(context: Context): Intent {
        val intent = Intent()
        // Only API levels above O, that is 27 and up, get the per-app notification settings
        // screen. O and older open the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:" + context.packageName)
        }
        return intent
    }

    suspend fun startPermissionDialog(activity: AppCompatActivity, eventContext: String) {
        val permissionsFlow = RtPermissionsFlow(0)

        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) ||
            PermissionsUtils.isExplained(activity, Manifest.permission.POST_NOTIFICATIONS)
        ) {
            activity.startActivity(
                createNotificationSettingsIntent(activity)
            )
        } else {
            val postNotificationRequest = permissionsFlow
                .permissionsBody
                .request2(activity, Manifest.permission.POST_NOTIFICATIONS)

            // collect suspends until the request stream completes. Each answer sends a show event
            // followed by accept or deny, and nothing is sent while CrmManager.impl is null.
            postNotificationRequest.asFlow()
                .collect { isAccepted ->
                    CrmManager.impl?.sendInOrder(arrayOf(
                        PushPermissionEvent(PushEvent.PUSH_PERMISSION_SHOW, eventContext),
                        if (isAccepted) {
                            PushPermissionEvent(PushEvent.PUSH_PERMISSION_ACCEPT, eventContext)
                        } else {
                            PushPermissionEvent(PushEvent.PUSH_PERMISSION_DENY, eventContext)
                        },
                    ))
                }
            // Reached only after the stream completes normally. If it fails, the exception leaves
            // this method unmarked.
            PermissionsUtils.markExplained(activity, Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
