/*
 * Picks the next training-plan day for a reminder and sets one wake-up alarm for it. Nothing is
 * scheduled if notifications are off, no ACTIVE plan status is found or no current week exists.
 * Otherwise it clears the pending alarm and filters the week's schedule dates against today and
 * the chosen time. It then sets the first remaining date through AlarmManager. The receiver calls
 * this again after each reminder fires.
 */
package com.dradatro.android.results.features.trainingplan.notifications.usecases

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context.ALARM_SERVICE
import android.content.Intent
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanRepository
import com.dradatro.android.results.features.trainingplan.db.tables.getScheduleDates
import com.dradatro.android.results.features.trainingplan.notifications.TrainingPlanNotificationSettings
import com.dradatro.android.results.features.trainingplan.notifications.receiver.TriggerAndScheduleNextTrainingPlanNotificationReceiver
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.util.time.localDateTimeToEpochMillis
import com.dradatro.android.results.util.time.epochMillisToLocalDate
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ScheduleUpcomingTrainingPlanNotificationUseCase(
    private val application: Application = Locator.appContext,
    private val trainingPlanRepository: TrainingPlanRepository = Locator.trainingPlanLocator.repo,
    private val contentProviderManager: CoWorkoutSessionContentProviderManager =
        CoWorkoutSessionContentProviderManager(Locator.appContext),
    private val notificationSettings: TrainingPlanNotificationSettings = Locator.trainingPlanLocator.notificationSettings,
    private val removePendingNotifications: RemovePendingTrainingPlanNotificationsUseCase =
        Locator.trainingPlanLocator.removeNotificationsUseCase,
    private val alarmManager: AlarmManager = application.getSystemService(ALARM_SERVICE) as AlarmManager,
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io,
) {
    companion object {
        /**
         * This is shared with RemovePendingTrainingPlanNotificationsUseCase so that cancel matches
         * the alarm set here.
         */
        const val REQUEST_CODE = 0
        /**
         * This is the length of the delivery window: the alarm may fire up to 30,000 ms after the
         * set time.
         */
        val INTERVAL_MILLIS = Duration.ofSeconds(30).toMillis()
    }

    suspend fun scheduleNextNotification() = withContext(ioDispatcher) {
        if (!notificationSettings.areNotificationsEnabled()) {
            return@withContext
        }

        // blockingGet() reads the first plan status emitted and returns when it is not ACTIVE.
        val tpState = trainingPlanRepository
            .getLatestTrainingPlanStatusObservable()
            .firstElement()
            .filter { it.toNullable()?.state == TrainingPlanState.ACTIVE.toString() }
            .blockingGet()?.toNullable() ?: return@withContext

        val resourceId = tpState.resourceId
        // The user id is passed to the week lookup as its second argument.
        val currentDayIndex = trainingPlanRepository.userRepo.userId()

        val currentWeek = trainingPlanRepository.contentManager.getLatestTrainingWeekFromTpStatus(
            resourceId,
            currentDayIndex
        ) ?: return@withContext

        val lastTrainingPlanWorkout = contentProviderManager.getLastTrainingPlanWorkoutOfWeek(currentWeek)
        // This is true only when the week's last plan workout started on today's date; a missing
        // workout or timestamp gives false.
        val hasCompletedCurrentWeek = lastTrainingPlanWorkout?.startTimestamp?.let {
            it.epochMillisToLocalDate() == LocalDate.now()
        } ?: false

        // Removal is reached only after an active plan and week were found; each earlier return
        // leaves any pending alarm in place.
        removePendingNotifications.removePendingNotifications()

        val dateTime = notificationSettings.getScheduledTime()
        val schedule = currentWeek.getScheduleDates()

        // For example, with a schedule of Mon, Wed and Fri, today Wed at 09:00 and a time of
        // 18:00, Wed 18:00 is kept; it is dropped if today's time has passed or the last workout
        // started today, leaving Fri 18:00.
        val notificationDates = schedule
            .filter {
                it.isAfter(LocalDate.now()) || (
                    it == LocalDate.now() && dateTime.isAfter(LocalTime.now()) && !hasCompletedCurrentWeek
                    )
            }
            .map { it.atTime(dateTime.hour, dateTime.minute) }

        // The date taken is the first one in the order getScheduleDates returns.
        val dateForNotification = notificationDates.firstOrNull()

        // With no remaining date, no alarm is set, and because the old one was already removed, no
        // reminder is pending until this runs again.
        dateForNotification?.let {
            val scheduleTimeMillis = it.localDateTimeToEpochMillis()
            val notificationIntent = Intent(
                application,
                TriggerAndScheduleNextTrainingPlanNotificationReceiver::class.java
            )
            val pendingIntent = PendingIntent.getBroadcast(
                application,
                REQUEST_CODE,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            // RTC_WAKEUP uses wall-clock time and wakes the device; setWindow lets the system
            // deliver the alarm anywhere in the window instead of exactly on time.
            alarmManager.setWindow(
                AlarmManager.RTC_WAKEUP,
                scheduleTimeMillis,
                INTERVAL_MILLIS,
                pendingIntent
            )
        }
    }
}
