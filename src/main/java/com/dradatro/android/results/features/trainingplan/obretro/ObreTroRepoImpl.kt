/*
 * Implements ObreTroRepo on top of the training-plan model, its provider manager, the
 * workout-session manager, the user repo and app settings. Each suspend method switches to
 * RtDispatchers.io, and the Rx-based reads block there on the first emission, so callers get a
 * one-off snapshot rather than live updates. Week creation and updates write through the
 * training-plan model, and updates then request a sync. The cardio fields are read once at
 * construction, so a later saveCardioSettings call does not change them on an existing instance.
 */
package com.dradatro.android.results.features.trainingplan.obretro

import android.app.Application
import app.obretro.TrainingWeekCreateCallable
import app.obretro.ObreTroCallable
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.settings.AppSettings
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.time.epochMillisToLocalDate
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.Completable
import io.reactivex.Single
import java.time.LocalDate
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext

class ObreTroRepoImpl : ObreTroRepo {

    private val application: Application = RtApplication.getInstance()

    val trainingPlanModel = Locator.instance.trainingPlanLocator.trainingPlanModel
    private val providerManager = Locator.instance.trainingPlanLocator.rxContentProvider
    private val settings: AppSettings = ResultsSettings.getAppSettings()
    private val syncModule = Locator.instance.trainingPlanLocator.sync
    private val userRepo = UserServiceLocator.getUserRepo()
    private val workoutSessionManager = CoWorkoutSessionContentProviderManager(application)

    /**
     * Snapshot of the setting taken when the repo is built; it is not re-read on later access.
     */
    val cardioEnabled: Boolean = settings.isCardioEnabled.get()
    val cardioTargetDuration: Duration =
        settings.cardioTargetValueMins.get().toDuration(DurationUnit.MINUTES)

    /**
     * Returns null both when no status is emitted and when the status state string differs from
     * ACTIVE, because a null status also fails the equality check.
     */
    override suspend fun getActiveTrainingPlanStatus(): TrainingPlanStatus.Row? {
        return withContext(RtDispatchers.io) {
            val trainingPlanStatus = trainingPlanModel.observeTrainingPlanStatus().blockingFirst().toNullable()

            if (trainingPlanStatus?.state != TrainingPlanState.ACTIVE.toString()) {
                null
            } else {
                trainingPlanStatus
            }
        }
    }

    /**
     * Yields false when no plan matches the id or when its hasCardioGoal is null.
     */
    override suspend fun hasPlanCardioGoal(trainingPlanId: String): Boolean {
        return withContext(RtDispatchers.io) {
            TrainingPlanContentProviderManager
                .getInstance(application)
                .getTrainingPlanById(trainingPlanId)?.hasCardioGoal ?: false
        }
    }

    /**
     * Takes the last workout for this user, plan and week and compares its end time, as a local
     * date, with today. A missing workout or end timestamp gives false.
     */
    override suspend fun hasTrainingPlanWorkoutDoneToday(trainingPlanId: String, weekNumber: Int): Boolean {
        return withContext(RtDispatchers.io) {
            workoutSessionManager
                .getLastWorkoutForPlanWeek(
                    userRepo.userId().toLong().toString(),
                    trainingPlanId,
                    weekNumber.toString()
                )?.endTimestamp?.epochMillisToLocalDate()?.isEqual(LocalDate.now()) ?: false
        }
    }

    override suspend fun startTrainingPlanWeek(
        trainingPlanStatus: TrainingPlanStatus.Row,
        trainingWeek: TrainingWeek.Row?,
        scheduledDates: ArrayList<LocalDate>,
        weekNumber: Int,
        fitnessLevel: Int?
    ): TrainingWeek.Row? {
        // The create callable runs synchronously on the io thread through blockingGet, so any
        // exception it throws propagates to the suspend caller.
        return withContext(RtDispatchers.io) {
            Single.fromCallable(
                TrainingWeekCreateCallable(
                    trainingPlanModel,
                    trainingPlanStatus,
                    trainingWeek,
                    scheduledDates,
                    weekNumber,
                    fitnessLevel
                )
            )
                .blockingGet()
        }
    }

    override suspend fun updateTrainingPlanWeek(trainingWeek: TrainingWeek.Row, scheduledDates: ArrayList<LocalDate>) {
        withContext(RtDispatchers.io) {
            trainingPlanModel.updateTrainingWeek(trainingWeek, scheduledDates)
            // The sync request follows the local update, so it runs only after updateTrainingWeek
            // has returned.
            syncModule.syncTrainingPlan(5)
        }
    }

    override suspend fun saveCardioSettings(targetMinutes: Int, enabled: Boolean) {
        withContext(RtDispatchers.io) {
            settings.cardioTargetValueMins.set(targetMinutes)
            settings.isCardioEnabled.set(enabled)
            // lastObbeVik is reset to 0 together with the cardio values on every save.
            settings.lastObbeVik.set(0)
        }
    }

    /**
     * A null trainingWeek falls back to week 1 and level 1 for the min/max query.
     */
    override suspend fun getRangeOfDays(weekKey: String, trainingWeek: TrainingWeek.Row?): IntRange {
        return withContext(RtDispatchers.io) {
            // ObreTroCallable must complete before the min/max query runs, and an error there
            // skips the query. Only the first emitted range is used.
            Completable.fromCallable(ObreTroCallable(this@ObreTroRepoImpl, weekKey))
                .andThen(
                    providerManager
                        .getMinAndMaxTrainingDaysForWeek(
                            trainingWeek?.week ?: 1,
                            trainingWeek?.level ?: 1,
                            weekKey
                        )
                )
                .blockingFirst()
        }
    }

    /**
     * A null status returns null without querying; otherwise the first emitted latest week for the
     * status's user and resource is returned, or null if that emission is empty.
     */
    override suspend fun getCurrentTrainingPlanWeek(trainingPlanStatus: TrainingPlanStatus.Row?): TrainingWeek.Row? {
        return withContext(RtDispatchers.io) {
            trainingPlanStatus?.let { status ->
                return@withContext providerManager
                    .getLatestTrainingPlanWeekForStatus(
                        status.userId.toString(),
                        status.resourceId
                    )
                    .blockingFirst()
                    .toNullable()

            }

            return@withContext null
        }
    }

    /**
     * For an ACTIVE status with trainingWeekOffset 2 and week 3, the result is 2 + 3 + 1 = 6. Any
     * other state, including a null status, gives 1. Null fields count as 0 when the state is
     * ACTIVE.
     */
    override fun countWorkoutDays(
        trainingPlanStatus: TrainingPlanStatus.Row?,
        trainingWeek: TrainingWeek.Row?
    ): Int {
        val workoutsPerWeek = trainingPlanStatus?.trainingWeekOffset ?: 0
        val trainingDaysPerWeek = trainingWeek?.week ?: 0
        return if (trainingPlanStatus?.state == TrainingPlanState.ACTIVE.toString()) {
            workoutsPerWeek + trainingDaysPerWeek + 1
        } else {
            1
        }
    }
}
