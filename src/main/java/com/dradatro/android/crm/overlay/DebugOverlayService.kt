/*
 * Runs a service that shows a single notification for switching CRM visual logging on and off.
 * Each plain start intent, including the one behind the notification's overlay action, flips
 * overlayEnabled when overlay drawing is allowed and then redraws the notification. A start
 * carrying the close action removes the notification and clears the flag. Without overlay
 * permission, the notification opens PermissionRequestActivity and hands it a ResultReceiver that
 * rebuilds the notification once a result arrives. Every post uses id 0, so each one replaces the
 * last.
 */
package com.dradatro.android.crm.overlay

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ResultReceiver
import android.provider.Settings

import androidx.core.app.NotificationCompat

import com.dradatro.android.crm.overlay.utils.PermissionRequestActivity

internal class DebugOverlayService : Service() {
    /**
     * Read only for the notification text. It starts false, so the first permitted start turns
     * logging on.
     */
    private var overlayEnabled: Boolean = false

    /**
     * onBind returns this same instance for every bind, and its class body is empty.
     */
    private val binder: DebugOverlayServiceBinder = DebugOverlayServiceBinder(this)
    /**
     * Assigned in onCreate, which runs before onStartCommand, so the later uses in onStartCommand
     * and createNotification see it initialised.
     */
    private lateinit var notificationManager: NotificationManager

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from API 26; before that, NotificationCompat ignores
        // the channel id. Low importance keeps the notification silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "Crm visual logging", NotificationManager.IMPORTANCE_LOW)
            )
        }

        val handler = Handler(Looper.getMainLooper())
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Close cancels the id-0 notification and resets the flag without posting again, so the
        // next plain start begins from disabled.
        if (intent.action == ACTION_CLOSE) {
            notificationManager.cancel(0)
            overlayEnabled = false
        } else {
            // Example: with permission, successive starts show "Logging is enabled", then "Logging
            // is disabled". Without permission the flag stays as it is and only the permission
            // notification is posted.
            if (Settings.canDrawOverlays(this)) {
                overlayEnabled = !overlayEnabled
            }

            createNotification()
        }

        // Not sticky: the system restarts a killed service only while start intents are still
        // pending, so onStartCommand never gets a null intent for its non-null parameter.
        return START_NOT_STICKY
    }

    // region Notification

    fun createNotification() {
        val notificationBuilder: NotificationCompat.Builder

        if (Settings.canDrawOverlays(this)) { // Permission granted

            notificationBuilder =
                    NotificationCompat.Builder(this, CHANNEL_ID).apply {
                        setSmallIcon(android.R.drawable.ic_dialog_alert)
                        setContentTitle("Enable / disable crm visual logging")
                        setContentText("Logging is ${if (overlayEnabled) "enabled" else "disabled"}")

                        // Both actions use request code 0 and target this service. The close
                        // intent differs by its action, so the two PendingIntents stay distinct
                        // instead of FLAG_UPDATE_CURRENT folding one into the other.
                        addAction(
                                0,
                                "overlay",
                                PendingIntent.getService(
                                        this@DebugOverlayService,
                                        0,
                                        Intent(this@DebugOverlayService, DebugOverlayService::class.java),
                                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                        )
                        addAction(
                                0,
                                "close",
                                PendingIntent.getService(
                                        this@DebugOverlayService,
                                        0,
                                        Intent(this@DebugOverlayService, DebugOverlayService::class.java)
                                                .setAction(ACTION_CLOSE),
                                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                        )
                    }
        } else { // Permission isn't granted

            // Rebuilds the notification once the permission request returns
            val onPermissionResult: () -> Unit = ::createNotification
            val handler = Handler(Looper.getMainLooper())
            val receiver = object : ResultReceiver(handler) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    onPermissionResult()
                }
            }

            val permissionIntent =
                    Intent(this, PermissionRequestActivity::class.java)
                            .putExtra("KEY_RESULT_RECEIVER", receiver)

            val errorTitle = "Draw overlay permission isn't granted. Click the notification to open settings"

            notificationBuilder =
                    NotificationCompat.Builder(this, CHANNEL_ID).apply {
                        setSmallIcon(android.R.drawable.ic_dialog_alert)
                        setContentTitle("Enable / disable crm visual logging")
                        setContentText(errorTitle)
                        setContentIntent(
                                PendingIntent.getActivity(
                                        this@DebugOverlayService,
                                        0,
                                        permissionIntent,
                                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                        )
                        setStyle(NotificationCompat.BigTextStyle().bigText(errorTitle))
                    }
        }

        notificationBuilder.apply {
            // Every toggle reposts id 0; this keeps sound and vibration to the first post only.
            setOnlyAlertOnce(true)
        }

        val notification = notificationBuilder.build()
        // This adds to the flags set by the builder. It keeps the notification
        // through clear-all, leaving the close action to remove it.
        notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
        notificationManager.notify(0, notification)
    }

    // endregion

    internal class DebugOverlayServiceBinder(service: DebugOverlayService) : Binder() {
    }

    companion object {
        private const val ACTION_CLOSE = "ACTION_CLOSE"
        private const val CHANNEL_ID = "crm_debug_overlay"
    }
}
