/*
 * Builds the notification for switching the overlay's visual logging on and off, and recognises
 * its close action. Tapping the notification starts DebugOverlayService with a plain intent. The
 * "close" button starts the same service with ACTION_CLOSE, which isCloseAction detects.
 */
package com.dradatro.android.crm.overlay.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat

import com.dradatro.android.crm.overlay.DebugOverlayService

fun createLoggingNotification(context: Context, loggingEnabled: Boolean): NotificationCompat.Builder {
    val intent = PendingIntent.getService(context, 0, Intent(context, DebugOverlayService::class.java), PendingIntent.FLAG_IMMUTABLE)

    // Both PendingIntents use request code 0, but their intents have different actions, so Android
    // keeps them as separate PendingIntents.
    val intentClose = PendingIntent.getService(context, 0, Intent(context, DebugOverlayService::class.java).setAction("ACTION_CLOSE"), PendingIntent.FLAG_IMMUTABLE)

    return NotificationCompat.Builder(context)
            .setSmallIcon(android.R.drawable.ic_dialog_alert)
            .setContentTitle("Enable / disable crm visual logging")
            .setContentText("Logging is ${if (loggingEnabled) "enabled" else "disabled"}")
            .setContentIntent(intent)
            .addAction(0, "close", intentClose)
}

fun isCloseAction(intent: Intent): Boolean = intent.action == "ACTION_CLOSE"
