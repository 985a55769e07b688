/*
 * Builds the workout list for one week and level of a training plan. It first reads the week's
 * largest training-day count, then derives a minimum removal order from the user's days per week
 * and fetches the matching day rows. Each row's JSON is parsed into rounds, which are resolved
 * against the exercise repository. Each day becomes a TrainingPlanWorkoutData with a localized
 * name and description, a home-suitability flag and a planned date, and exercise ids that could
 * not be resolved are reported. invokeRx wraps the suspend call as an Rx Single.
 */
package com.dradatro.android.results.features.workout.data

import android.content.Context
import com.google.gson.Gson
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.trainingplan.data.TrainingDay
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.dradatro.android.results.features.trainingplan.data.toWorkoutRounds
import com.dradatro.android.results.features.trainingplan.db.RxTrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.rxSingle
import io.reactivex.Single
import java.time.LocalDate

class TrainingPlanWorkoutDataUseCaseImpl(
    private val appContext: Context = Locator.instance.appContext,
    private var providerManager: RxTrainingPlanContentProviderManager = Locator.instance.trainingPlanLocator.rxContentProvider,
    private val exerciseRepo: ExerciseRepo = Locator.instance.exerciseLocator.exerciseRepo,
    private val gson: Gson = Locator.instance.gson
) : TrainingPlanWorkoutDataUseCase {

    /**
     * The result is passed as the minimum removal order for the day query: with 5 days in the week
     * and 3 per week it gives 3, and with 5 and 5 it gives 1.
     */
    private fun getOrderOfRemovalByTrainingDays(numberOfTrainingDays: Int, trainingDaysPerWeek: Int): Int {
        return numberOfTrainingDays - trainingDaysPerWeek + 1
    }

    override suspend fun invoke(
        trainingPlanId: String,
        weekNr: Int,
        level: Int,
        trainingDaysPerWeek: Int,
        scheduledDays: List<LocalDate>?
    ): List<TrainingPlanWorkoutData> {
        return withContext(RtDispatchers.io) {
            // The last value of the min/max range is the week's largest training-day count.
            val numberOfTrainingDays = providerManager.getMinAndMaxTrainingDaysForWeek(weekNr, level, trainingPlanId).awaitFirst().last

            val orderOfRemoval = getOrderOfRemovalByTrainingDays(numberOfTrainingDays, trainingDaysPerWeek)
            val trainingDays = providerManager.getTrainingDaysForWeek(
                currentWeek = weekNr,
                currentStatusLevel = level,
                minOrderOfRemoval = orderOfRemoval,
                trainingPlanId = trainingPlanId
            ).awaitFirst()

            // The index is the row's position in the fetched list, so it sets both the shown day
            // number (index + 1) and which scheduled date is used.
            trainingDays.mapIndexed { index, row ->
                val trainingDay = gson.fromJson(row.workoutsData, TrainingDay::class.java)
                    .toWorkoutRounds()
                    .toWorkoutDataRounds(exerciseRepo)

                // we want to know about bad exercise ids
                trainingDay.second.let {
                    // The pair's second element lists exercises that could not be resolved; they
                    // are reported under a key made from the plan id and week, and are also kept
                    // on the result.
                    if (it.isNotEmpty()) {
                        reportMissingExerciseIds("tp.$trainingPlanId.$weekNr", it)
                    }
                }

                val res =
                    TrainingPlan.Row.getPlanWorkoutDescriptionRes(appContext, row.day, trainingPlanId)
                // A resource id of zero or less means the day has no description, so the
                // description stays an empty string.
                val shortDescription =
                    if (res > 0) appContext.getString(res) else ""

                // The workoutId puts the day right after the week number with no separator, so
                // plan p, week 2, day 3 gives tp.p.23. The workout counts as home-suitable only if
                // every exercise in every round is. The planned date falls back to today when
                // scheduledDays is null or shorter than the row list.
                TrainingPlanWorkoutData(
                    rounds = trainingDay.first,
                    false,
                    null,
                    workoutId = "tp.$trainingPlanId.$weekNr${row.day}",
                    workoutName = appContext.getString(R.string.history_item_title_trainingplan, weekNr, index + 1),
                    workoutDescription = shortDescription,
                    isAppropriateAtHome = trainingDay.first.all { rounds ->
                        rounds.all { round ->
                            round.exercise.appropriateAtHome
                        }
                    },
                    false,
                    missingExercises = trainingDay.second,
                    plannedDate = scheduledDays.orEmpty().getOrElse(index) { LocalDate.now() },
                    trainingPlanDayId = row.day
                )
            }
        }
    }

    fun invokeRx(
        trainingPlanId: String,
        weekNr: Int,
        level: Int,
        trainingDaysPerWeek: Int,
        scheduledDays: List<LocalDate>
    ): Single<List<TrainingPlanWorkoutData>> =
        rxSingle {
            invoke(
                trainingPlanId = trainingPlanId,
                weekNr = weekNr,
                level = level,
                trainingDaysPerWeek = trainingDaysPerWeek,
                scheduledDays = scheduledDays
            )
        }

}
