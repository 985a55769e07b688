/*
 * Cancels the pending reminder alarm by rebuilding the same broadcast PendingIntent the schedule
 * use case registers. It switches to the IO dispatcher and calls AlarmManager.cancel.
 */
package com.dradatro.android.results.features.trainingplan.notifications.usecases

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context.ALARM_SERVICE
import android.content.Intent
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.trainingplan.notifications.receiver.TriggerAndScheduleNextTrainingPlanNotificationReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RemovePendingTrainingPlanNotificationsUseCase(
    private val application: Application = Locator.appContext,
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io,
) {
    suspend fun removePendingNotifications() = withContext(ioDispatcher) {
        val alarmManager = application.getSystemService(ALARM_SERVICE) as AlarmManager
        val notificationIntent = Intent(
            application,
            TriggerAndScheduleNextTrainingPlanNotificationReceiver::class.java
        )
        // The alarm is matched by target receiver, Intent contents such as action and data, and
        // request code, so these must stay equal to the ones used when scheduling; extras are not
        // compared.
        val pendingIntent = PendingIntent.getBroadcast(
            application,
            ScheduleUpcomingTrainingPlanNotificationUseCase.REQUEST_CODE,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // If no matching alarm is set, cancel does nothing.
        alarmManager.cancel(pendingIntent)
    }
}
