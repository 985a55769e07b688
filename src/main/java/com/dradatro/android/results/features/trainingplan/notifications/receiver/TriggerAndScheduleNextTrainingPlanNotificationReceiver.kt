/*
 * Posts a training plan reminder when its broadcast arrives and then arms the next one, so each
 * alarm fired by ScheduleUpcomingTrainingPlanNotificationUseCase sets up the following alarm. The
 * work runs on the IO dispatcher in GlobalScope. It creates the channel, builds a high-priority
 * notification that opens MainActivity, posts it, and then asks the locator's schedule use case
 * for the next date.
 */
package com.dradatro.android.results.features.trainingplan.notifications.receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val NOTIFICATION_CHANNEL_ID = "training_plan_reminders"

class TriggerAndScheduleNextTrainingPlanNotificationReceiver : BroadcastReceiver() {
    // onReceive is not suspendable, so the work is launched in GlobalScope
    @Suppress("DiscouragedCoroutine")
    override fun onReceive(context: Context?, intent: Intent?) {
        GlobalScope.launch(RtDispatchers.io) {
            // With a null context nothing is posted and no next alarm is scheduled, so the chain
            // of reminders stops here.
            context?.let { ctx ->
                val title = ctx.getString(R.string.training_plan_workout_notification_card_title)
                val text = ctx.getString(R.string.training_plan_workout_notification_message)
                val notificationManagerCompat = NotificationManagerCompat.from(ctx)
                // The localized title doubles as the channel name; posting again with an existing
                // channel id does not reset the importance, lights or vibration the user may have
                // changed.
                val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH).apply {
                    enableLights(true)
                    enableVibration(true)
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }
                val notificationManager = ctx.getSystemService(NotificationManager::class.java)
                notificationManager?.createNotificationChannel(channel)

                val notificationBuilder = NotificationCompat.Builder(
                    ctx, NOTIFICATION_CHANNEL_ID
                )

                @Suppress("MagicNumber")
                val notificationId = System.currentTimeMillis().and(0xfffffffL).toInt()
                val intentActivity = Intent(ctx, MainActivity::class.java)
                // Request code 0 and the same Intent give every reminder an equal PendingIntent,
                // which is immutable because nothing fills it in later.
                val pendingIntentNotification = PendingIntent.getActivity(
                    ctx,
                    0,
                    intentActivity,
                    PendingIntent.FLAG_IMMUTABLE
                )
                notificationBuilder.apply {
                    setColor(Color.WHITE)
                    setContentText(text)
                    setStyle(NotificationCompat.BigTextStyle().bigText(text))
                    priority = NotificationCompat.PRIORITY_HIGH
                    setSmallIcon(R.drawable.ic_notification_icon)
                    setContentTitle(title)
                    setContentIntent(pendingIntentNotification)
                    // Tapping the notification opens MainActivity and dismisses the notification.
                    setAutoCancel(true)
                }

                notificationManagerCompat.notify(
                    notificationId, notificationBuilder.build()
                )

                // This call comes after notify, so the current reminder is still shown even if
                // scheduling the next one returns early.
                val scheduleNotificationUseCase = Locator.trainingPlanLocator.scheduleNotificationUseCase
                // schedules the next upcoming training plan notification
                scheduleNotificationUseCase.scheduleNextNotification()
            }
        }
    }
}
