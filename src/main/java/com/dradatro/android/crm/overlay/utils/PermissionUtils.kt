/*
 * Checks the draw-over-other-apps permission, opens the system screen that grants it, and builds a
 * notification that leads there. The notification launches PermissionRequestActivity with a
 * ResultReceiver in its extras, so whatever that activity sends back triggers the optional
 * onResult callback. On API 22 and below the permission counts as granted, and no settings screen
 * is opened.
 */
package com.dradatro.android.crm.overlay.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.provider.Settings
import android.support.v4.app.NotificationCompat

fun createPermissionNotification(context: Context, onResult: (() -> Unit)?): NotificationCompat.Builder {

    // The receiver posts to a main-looper Handler, so onResult runs on the UI thread whichever
    // thread sends the result.
    val resultReceiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) { onResult?.invoke() }
    }

    val intentResolution = Intent(context, PermissionRequestActivity::class.java).putExtra("KEY_RESULT_RECEIVER", resultReceiver)

    val errorNotificationResolutionMessage = "Draw overlay permission isn't granted. Click the notification to open settings"
    return NotificationCompat.Builder(context)
            .setSmallIcon(android.R.drawable.ic_dialog_alert)
            .setContentTitle("Enable / disable crm visual logging")
            .setContentText(errorNotificationResolutionMessage)
            .setContentIntent(PendingIntent.getActivity(context, 0, intentResolution, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .setStyle(NotificationCompat.BigTextStyle().bigText(errorNotificationResolutionMessage))
}

fun Activity.requestOverlayPermission() {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
        // A negative request code makes startActivityForResult behave like startActivity, so no
        // result comes back to onActivityResult.
        startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")), -1)
    }
}

fun Context.hasOverlayPermission(): Boolean {
    // Before API 23 overlay permission is granted at install time, and Settings.canDrawOverlays
    // does not exist there.
    return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
        true
    } else {
        Settings.canDrawOverlays(this)
    }
}
