/*
 * Drives the lifecycle of a training plan and its weeks: it reads the latest plan status row, ends
 * the plan as accomplished or quit, and creates or updates week rows. Each change follows the same
 * path: mutate the row, flag it as updated locally with a timestamp, write it through the content
 * manager, then request a sync and log analytics events. The active plan and status ids are kept
 * in app settings through the companion helpers, and ending a plan clears them. Notification
 * scheduling or removal runs after the database write, on the injected dispatcher.
 */
package com.dradatro.android.results.features.trainingplan.obretro

import android.os.Bundle
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.dradatro.android.common.util.CommonUtils
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanRepository
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeekScheduleItem
import com.dradatro.android.results.features.trainingplan.notifications.usecases.RemovePendingTrainingPlanNotificationsUseCase
import com.dradatro.android.results.features.trainingplan.notifications.usecases.ScheduleUpcomingTrainingPlanNotificationUseCase
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanTracker.Companion.removeGenderSuffix
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.comebackabsence.TrainingPlanComebackCardSettings
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.withContext

/**
 * Dependencies are injected so tests can pass their own; the no-argument constructor below fills
 * them from the service locators.
 */
class TrainingPlanModel(
    internal val repo: TrainingPlanRepository,
    internal val tracker: TrainingPlanTracker,
    internal val sync: TrainingPlanSync,
    private val scheduleNotifications: ScheduleUpcomingTrainingPlanNotificationUseCase,
    private val removeNotifications: RemovePendingTrainingPlanNotificationsUseCase,
    private val userRepo: UserRepo,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Resolves every dependency from the locators and runs background notification work on the io
     * dispatcher.
     */
    constructor() : this(
        repo = Locator.trainingPlanLocator.repo,
        tracker = Locator.trainingPlanLocator.tracker,
        sync = Locator.trainingPlanLocator.sync,
        scheduleNotifications = Locator.trainingPlanLocator.scheduleNotificationUseCase,
        removeNotifications = Locator.trainingPlanLocator.removeNotificationsUseCase,
        userRepo = UserServiceLocator.getUserRepo(),
        dispatcher = RtDispatchers.io
    )

    fun observeTrainingPlanStatus(): Observable<Optional<TrainingPlanStatus.Row>> {
        return repo.getLatestTrainingPlanStatusObservable()
    }

    /**
     * Nothing here runs until the returned Completable is subscribed. firstOrError takes one
     * status emission; if the stream completes without one, the subscriber gets an error. If the
     * emission is None, the map throws IllegalStateException instead.
     */
    fun finishTrainingPlan(): Completable = observeTrainingPlanStatus()
        .firstOrError()
        .map { planOptional ->
            val row: TrainingPlanStatus.Row = planOptional.toNullable()
                ?: throw IllegalStateException("Unable to finish TrainingPlan, no TrainingPlanStatus was found")

            // The row is changed in place and then written back, so callers holding the same row
            // object see the accomplished state.
            row.state = TrainingPlanState.ACCOMPLISHED.toString()
            row.endTimestamp = System.currentTimeMillis()
            row.updatedAtLocal = System.currentTimeMillis()
            row.isUpdatedLocal = true

            repo.contentManager.updateTrainingPlanStatus(row)

            // Clearing both ids and the active flag makes the companion getters report no active
            // plan.
            setActiveTrainingPlanStatusId("")
            setActiveTrainingPlanId("")

            ResultsSettings.getAppSettings().isTrainingPlanActive.set(false)

            // The card dismissal is started and not awaited, so the plan is finished before that
            // write completes.
            rxCompletable {
                TrainingPlanComebackCardSettings(userRepo).setCardDismissed(Locator.appContext, true)
            }.subscribe()

            row
        }
        .map {
            // The second map only logs analytics and requests a sync; its value is dropped by
            // ignoreElement.
            val trainingPlanId = it.trainingPlanId
            AdjustTracker.getInstance().trackEvent(
                trainingPlanId.removeGenderSuffix() + "_finished",
                AdjustTracker.buildSessionData(tracker.context),
                null
            )
            val bundle = Bundle()
            bundle.putString("training_plan_id", trainingPlanId.removeGenderSuffix())
            ResultsTrackingHelper.getTracker().trackFirebaseEvent(bundle, "training_plan_finished")
            AdjustTracker.getInstance().trackFeatureInteraction("Training Plan", "finish plan")

            sync.syncTrainingPlan(9)
        }
        .ignoreElement()

    /**
     * Follows the same first step as finishTrainingPlan, but stores the QUIT state and then also
     * clears the stored weeks and schedule and cancels pending notifications.
     */
    fun quitTrainingPlan(): Completable = observeTrainingPlanStatus()
        .firstOrError()
        .map { planOptional ->
            val row: TrainingPlanStatus.Row = planOptional.toNullable()
                ?: throw IllegalStateException("Unable to finish TrainingPlan, no TrainingPlanStatus was found")

            row.state = TrainingPlanState.QUIT.toString()
            row.endTimestamp = System.currentTimeMillis()
            row.updatedAtLocal = System.currentTimeMillis()
            row.isUpdatedLocal = true

            repo.contentManager.updateTrainingPlanStatus(row)

            setActiveTrainingPlanStatusId("")
            setActiveTrainingPlanId("")

            ResultsSettings.getAppSettings().isTrainingPlanActive.set(false)

            rxCompletable {
                TrainingPlanComebackCardSettings(userRepo).setCardDismissed(Locator.appContext, true)
            }.subscribe()

            row
        }
        .map {
            setActiveTrainingPlanStatusId("")
            setActiveTrainingPlanId("")

            // Resetting these settings to their defaults drops the quit plan's cached weeks and
            // schedule.
            ResultsSettings.getAppSettings().activeTrainingPlanWeeks.resetToDefault()
            ResultsSettings.getAppSettings().activeTrainingPlanSchedule.resetToDefault()

            sync.syncTrainingPlan(7)

            val trainingPlanId = it.trainingPlanId
            AdjustTracker.getInstance().trackEvent(
                "tp_cancelled",
                AdjustTracker.buildSessionData(tracker.context),
                null
            )
            val bundle = Bundle()
            bundle.putString("training_plan_id", trainingPlanId.removeGenderSuffix())
            ResultsTrackingHelper.getTracker().trackFirebaseEvent(bundle, "training_plan_cancelled")
            AdjustTracker.getInstance().trackFeatureInteraction("Training Plan", "reset plan")

            // Removal runs on the injected dispatcher in GlobalScope, so the Completable completes
            // without waiting for it.
            GlobalScope.launch(dispatcher) {
                removeNotifications.removePendingNotifications()
            }
        }
        .ignoreElement()

    /**
     * Passes the content manager the plan id together with the archive path "training_plans/<id>",
     * e.g. id "abc" gives "training_plans/abc".
     */
    fun initTrainingPlanWeeks(trainingPlanId: String) {
        val dataArchiveFileName = "training_plans/$trainingPlanId"
        repo.contentManager.initTrainingPlanWeekData(trainingPlanId, dataArchiveFileName)
    }

    /**
     * switchMap drops the week query of the previous status whenever a new status row arrives, so
     * only the current status is followed; with no status, a single None is emitted.
     */
    fun getLatestTrainingWeekForCurrentStatus(): Observable<Optional<TrainingWeek.Row>> {
        return observeTrainingPlanStatus()
            .switchMap { status ->
                if (status is Some) {
                    val statusId = status.toNullable().resourceId
                    // The week query is scoped to the current user id in string form as well as to
                    // the status resource id.
                    val userId = repo.userRepo.userId.invoke().toString()

                    repo.rxContentProvider.getLatestTrainingPlanWeekForStatus(userId, statusId)
                } else {
                    Observable.just(None)
                }
            }
    }

    /**
     * Runs entirely on the calling thread, including the database insert, except for the
     * notification scheduling launched at the end.
     */
    fun startTrainingPlanWeekSynchronous(
        obreTro: TrainingPlanStatus.Row,
        latestWeek: TrainingWeek.Row?,
        scheduledDays: List<LocalDate>,
        cardioGoalMinutes: Int,
        scheduleVersion: Int?,
        plannedDays: Int = scheduledDays.size
    ): TrainingWeek.Row {
        // Week numbers continue within one status: a latest week 3 that belongs to this status
        // gives week 4. A latest week from another status, or none at all, gives week 1.
        val nextWeek = if (latestWeek?.trainingPlanStatusId == obreTro.resourceId) {
            latestWeek!!.week + 1
        } else {
            1
        }

        val week = TrainingWeek.Row()

        week.trainingPlanStatusId = obreTro.resourceId
        week.createdAt = System.currentTimeMillis()
        week.startTimestamp = week.createdAt
        week.deletedAt = 0L
        week.week = nextWeek
        // Without a schedule version the week is stored as version 1.
        week.scheduleVersion = scheduleVersion ?: 1
        // The workout count is, unless given, the number of dates passed in, duplicates included.
        week.plannedDays = plannedDays
        week.completedDays = 0
        // Minutes are stored as milliseconds, e.g. 30 gives 1,800,000.
        week.cardioTargetTime = TimeUnit.MINUTES.toMillis(cardioGoalMinutes.toLong()).toInt()
        week.planSchedule = serializeScheduledDates(scheduledDays)

        // The cardio goal event is only sent when a positive goal was set; the workout-count event
        // below is always sent.
        if (cardioGoalMinutes > 0) {
            AdjustTracker.getInstance().trackEvent(
                "CardioGoal_Set",
                AdjustTracker.buildSessionData(tracker.context),
                null
            )
        }
        val bundle = Bundle()
        bundle.putInt("workout_count", plannedDays)
        ResultsTrackingHelper.getTracker().trackFirebaseEvent(bundle, "workouts_per_week")

        week.resourceId = CommonUtils.generateResourceId()
        week.isUpdatedLocal = true
        week.updatedAtLocal = System.currentTimeMillis()
        week.userId = repo.userRepo.userId.invoke()

        // The row id returned by the insert is written back so the returned row can later be
        // updated in place.
        week.rowId = repo.contentManager.insertTrainingWeek(week)

        sync.syncTrainingPlan(5)

        AdjustTracker.getInstance().trackFeatureInteraction("Training Plan", "start new week")

        GlobalScope.launch(dispatcher) {
            scheduleNotifications.scheduleNextNotification()
        }

        return week
    }

    /** The week start of the Java ObreTroPresenter: a count of workouts, no scheduled dates. */
    fun startTrainingWeek(obreTro: TrainingPlanStatus.Row, latestWeek: TrainingWeek.Row?, plannedDays: Int, cardioGoalMinutes: Int, scheduleVersion: Int?): Single<TrainingWeek.Row> =
        Single.fromCallable { startTrainingPlanWeekSynchronous(obreTro, latestWeek, emptyList(), cardioGoalMinutes, scheduleVersion, plannedDays) }

    /**
     * Runs on the injected dispatcher. A null date list leaves the schedule and plannedDays as
     * they are, but the row is still flagged as updated, saved and notifications are rescheduled.
     */
    suspend fun updateTrainingWeek(
        trainingWeek: TrainingWeek.Row,
        scheduledDates: List<LocalDate>?
    ) = withContext(dispatcher) {
        trainingWeek.apply {
            scheduledDates?.let {
                this.planSchedule = serializeScheduledDates(it)
                // plannedDays follows the new list's size, so a week edited with three dates
                // counts three workouts.
                this.plannedDays = it.size
            }
        }

        trainingWeek.isUpdatedLocal = true
        trainingWeek.updatedAtLocal = System.currentTimeMillis()
        repo.contentManager.updateTrainingWeek(trainingWeek)
        scheduleNotifications.scheduleNextNotification()
    }

    /**
     * Marks the week as ended now and stores it for upload.
     */
    fun updateForFinishWeek(trainingWeek: TrainingWeek.Row): Completable = Completable.fromAction {
        trainingWeek.endTimestamp = System.currentTimeMillis()
        trainingWeek.isUpdatedLocal = true
        trainingWeek.updatedAtLocal = System.currentTimeMillis()
        repo.contentManager.updateTrainingWeek(trainingWeek)
    }

    /**
     * These helpers are static so Java code and other classes can read and write the active ids
     * without an instance.
     */
    companion object {

        /**
         * Each date is stored in its ISO text form (year-month-day) inside a schedule item and the
         * list is written as a Gson JSON array; an empty list gives "[]".
         */
        fun serializeScheduledDates(scheduledDates: List<LocalDate>): String =
            scheduledDates.map { TrainingWeekScheduleItem(it.toString()) }
                .let { Locator.gson.toJson(it) }

        /**
         * Each access resolves the shared instance from the locator and does not cache it here.
         */
        val trainingPlanModel: TrainingPlanModel
            get() = Locator.trainingPlanLocator.trainingPlanModel

        fun getActiveTrainingPlanId(): String = ResultsSettings.getAppSettings().selectedTrainingPlanId.get()

        @JvmStatic
        fun getActiveTrainingPlanStatusId(): String = ResultsSettings.getAppSettings().selectedTrainingPlanStatusId.get()

        fun setActiveTrainingPlanId(value: String) {
            ResultsSettings.getAppSettings().selectedTrainingPlanId.set(value)
        }

        fun setActiveTrainingPlanStatusId(value: String) {
            ResultsSettings.getAppSettings().selectedTrainingPlanStatusId.set(value)
        }
    }
}
