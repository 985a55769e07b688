/*
 * Builds WorkoutData objects that pair a workout structure with the Exercise objects it
 * references, from training-plan days, single exercises and standalone workouts. Training days for
 * a week go through a reactive chain: a min/max day lookup, a removal threshold, a
 * content-provider query, then parsing each row's JSON and looking up its exercises. Most other
 * helpers call blockingGet or the repo's blocking lookups, so they belong off the main thread. The
 * round helpers treat a bean whose id is "pause" as a rest entry rather than an exercise.
 */
package com.dradatro.android.results.features.workout.data

import android.content.Context
import android.text.TextUtils
import androidx.annotation.WorkerThread
import app.cash.copper.rx2.mapToList
import app.cash.copper.rx2.observeQuery
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.trainingplan.data.TrainingDay
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean
import com.dradatro.android.results.features.trainingplan.db.RxTrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanFacade
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanDay
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import io.reactivex.Observable
import java.util.Random

@Instrumented
open class WorkoutDataHandler {
    companion object {
        @JvmField
        val gson: Gson = Locator.gson

        /**
         * observeQuery re-runs the query and emits a new list whenever the content URI reports a
         * change. It keeps rows of the plan, level and week whose orderOfRemoval is 0 or at least
         * the given threshold, so rows with 0 always pass.
         */
        private fun queryTrainingDaysForWeek(
            contentProviderManager: RxTrainingPlanContentProviderManager,
            planId: String,
            week: Int,
            level: Int,
            orderOfRemoval: Int
        ): Observable<List<TrainingPlanDay.Row>> {
            return contentProviderManager.contentResolver
                .observeQuery(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY, TrainingPlanDay.Table.columns,
                    "trainingPlanId=? AND level=? AND week=? AND (orderOfRemoval=0 OR orderOfRemoval >=?)",
                    arrayOf(planId, level.toString(), week.toString(), orderOfRemoval.toString()),
                    null, false)
                .mapToList { TrainingPlanDay.Row.fromCursor(it) }
        }

        /**
         * Example: last training day 5 and 3 days per week gives 5 - 3 + 1 = 3, so rows with
         * orderOfRemoval 3, 4 or 5 (plus 0) remain. A result of 0 or less lets every row with a
         * non-negative orderOfRemoval through.
         */
        @JvmStatic
        fun getOrderOfRemovalByTrainingDays(lastTrainingDay: Int, trainingDays: Int): Int {
            return lastTrainingDay - trainingDays + 1
        }

        @JvmStatic
        fun getTrainingDaysForWeek(
            context: Context,
            planId: String,
            week: Int,
            level: Int,
            trainingDaysPerWeek: Int
        ): Observable<List<WorkoutData>> {
            val contentProviderManager = RxTrainingPlanContentProviderManager(context.contentResolver)
            // Only the upper bound (endInclusive) of the min/max range is used, as the last
            // training day.
            return contentProviderManager.getMinAndMaxTrainingDaysForWeek(week, level, planId)
                .map { getOrderOfRemovalByTrainingDays(it.endInclusive, trainingDaysPerWeek) }
                .flatMap { queryTrainingDaysForWeek(contentProviderManager, planId, week, level, it) }
                .map {
                    val data = arrayListOf<WorkoutData>()
                    it?.let {
                        val exerciseRepo = Locator.exerciseLocator.exerciseRepo
                        for (i in 0 until it.size) {
                            if (it[i] != null) {
                                data.add(getTrainingDayWorkoutDataFromRow(exerciseRepo, it[i]))
                            }
                        }
                    }
                    return@map data
                }
        }

        @JvmStatic
        fun getTrainingDayWorkoutDataFromRow(exerciseRepo: ExerciseRepo, row: TrainingPlanDay.Row): WorkoutData {
            // Each row carries its training day as JSON in workoutsData, which is parsed with the
            // shared Gson instance.
            val trainingDay = gson.fromJson(row.workoutsData, TrainingDay::class.java)
            // Caches lookups by bean id so an exercise repeated across rounds is fetched once. A
            // stored null reads as a miss, so an id that found nothing is queried again on its
            // next occurrence.
            val exerciseIdToExerciseCache = HashMap<String, Exercise?>()
            // LinkedTreeMap keeps insertion order, so exercises appear in order of first use, each
            // new alternative right after its main exercise.
            val exercises = LinkedTreeMap<String, Exercise>()
            for (round in trainingDay.rounds) {
                for (exerciseBean in round.trainingPlanExerciseBeans) {
                    var exercise =
                        exerciseIdToExerciseCache[exerciseBean.id]
                    if (exercise == null) {
                        exercise = exerciseRepo.getExerciseByIdBlocking(exerciseBean.id)
                        exerciseIdToExerciseCache[exerciseBean.id] = exercise
                    }
                    // Ids that resolve to no exercise are skipped, and no alternative is looked up
                    // for them.
                    if (exercise == null) {
                        continue
                    }
                    if (!exercises.containsKey(exercise.id)) {
                        exercises[exercise.id] = exercise
                    }
                    if (!TextUtils.isEmpty(exercise.alternativeId)) {
                        var alternative =
                            exerciseIdToExerciseCache[exercise.alternativeId]
                        if (alternative == null) {
                            alternative = exerciseRepo.getExerciseByIdBlocking(exercise.alternativeId)
                            exerciseIdToExerciseCache[exercise.alternativeId] = alternative
                        }
                        if (alternative != null && !exercises.containsKey(alternative.id)) {
                            exercises[alternative.id] = alternative
                        }
                    }
                }
            }
            return WorkoutData(exercises, trainingDay)
        }

        @JvmStatic
        fun getNumberOfExercises(workoutData: WorkoutData): Int {
            var number = 0
            val rounds =
                workoutData.trainingDay.rounds
            if (rounds.size > 0) {
                for (bean in rounds[0].trainingPlanExerciseBeans) {
                    if ("pause" != bean.id) {
                        number++
                    }
                }
            }
            return number
        }

        @JvmStatic
        fun getExerciseData(context: Context, exerciseId: String, targetRepOrDuration: Int): WorkoutData {
            val exercise = Locator.exerciseLocator.exerciseRepo.getExerciseByIdBlocking(exerciseId)
            val map: MutableMap<String, Exercise?> = HashMap()
            map[exerciseId] = exercise
            val trainingDay = TrainingDay()
            val beanList: MutableList<TrainingPlanExerciseBean?> = ArrayList(1)
            val bean = TrainingPlanExerciseBean()
            bean.id = exerciseId
            if (exercise!!.metric === ExerciseMetric.REPETITIONS) {
                bean.targetRepetitions = targetRepOrDuration
            } else {
                bean.targetDuration = targetRepOrDuration
            }
            beanList.add(bean)
            val rounds = ArrayList<Round>(1)
            val round = Round()
            round.setTrainingPlanExerciseBeans(beanList)
            rounds.add(round)
            trainingDay.setRounds(rounds)
            return WorkoutData(map, trainingDay)
        }

        @JvmStatic
        fun getStandaloneWorkoutsWithoutFeatured(context: Context): List<StandaloneWorkoutData> {
            val data: MutableList<StandaloneWorkoutData> = ArrayList()
            val rowList = Locator.workoutLocator().workoutRepo().getStandaloneWorkoutsRx().blockingGet()
            if (rowList.size > 0) {
                for (w in rowList) {
                    val exerciseIdsFromWorkout = w.getExerciseIds()
                    val exercises = Locator.exerciseLocator.exerciseRepo
                        .getExercisesByIdsBlocking(exerciseIdsFromWorkout)
                    val map: MutableMap<String, Exercise?> = HashMap()
                    for (exercise in exercises) {
                        map[exercise.id] = exercise
                    }
                    data.add(StandaloneWorkoutData(w, map))
                }
            }
            return data
        }

        @JvmStatic
        @WorkerThread
        fun getStandaloneWorkoutsWithoutFeaturedWithRecord(
            context: Context,
            profileId: Long
        ): List<StandaloneWorkoutData> {
            val data = getStandaloneWorkoutsWithoutFeatured(context)
            val records =
                WorkoutSessionContentProviderManager.getInstance(context)
                    .getPersonalBestWorkoutsByType("standalone", profileId)
            for (workoutData in data) {
                if (records.containsKey(workoutData.workoutId)) {
                    workoutData.personalBestWorkoutDuration = records[workoutData.workoutId]!!
                }
            }
            return data
        }

        // Target duration of the first non-pause exercise of the round
        @JvmStatic
        fun getTrainingDayExerciseDuration(round: Round): Int {
            // Returns 0 when the round has no non-pause bean. The break stops at the first match,
            // so later durations are not added. Example: [pause 10, A 30, B 40] gives 30.
            var duration = 0
            for (bean in round.getTrainingPlanExerciseBeans()) {
                if ("pause" != bean.id) {
                    duration += bean.targetDuration
                    break
                }
            }
            return duration
        }

        // Target duration of the first pause of the round
        @JvmStatic
        fun getTrainingDayPauseDuration(round: Round): Int {
            // Returns 0 when the round has no pause. Example: [A 30, pause 10, B 40, pause 15]
            // gives 10.
            var duration = 0
            for (bean in round.getTrainingPlanExerciseBeans()) {
                if ("pause" == bean.id) {
                    duration += bean.targetDuration
                    break
                }
            }
            return duration
        }

        @JvmStatic
        fun getRandomWarmupData(context: Context): WorkoutData? {
            val warmupIds = Locator.workoutLocator().workoutRepo().getRandomWarmUpIdsRx().blockingGet()
            if (warmupIds?.isNotEmpty() == true) {
                val randomWarmupId =
                    warmupIds[Random().nextInt(warmupIds.size)]
                return getStandaloneData(context, randomWarmupId)
            }
            return null
        }

        @JvmStatic
        fun getStandaloneData(context: Context, workoutId: String): WorkoutData? {
            val workout =
                Locator.workoutLocator.allWorkoutRepo.getWorkoutByIdRx(workoutId).blockingGet()
            if (workout is Workout) {
                return getStandaloneDataFromRow(workout)
            } else if (workout is SoldaVik) {
                return SoldaVikData(workout)
            }
            return null
        }

        @JvmStatic
        fun getStandaloneDataFromRow(workout: Workout?): StandaloneWorkoutData? {
            var data: StandaloneWorkoutData? = null
            if (workout != null) {
                val exercisesMap: MutableMap<String, Exercise?> = HashMap()
                val exerciseIdsFromWorkout = workout.getExerciseIds()
                if (exerciseIdsFromWorkout.isNotEmpty()) {
                    val exercises = Locator.exerciseLocator.exerciseRepo
                        .getExercisesByIdsBlocking(exerciseIdsFromWorkout)
                    for (ex in exercises) {
                        exercisesMap[ex.id] = ex
                    }
                }
                data = StandaloneWorkoutData(workout, exercisesMap)
            }
            return data
        }

        @JvmStatic
        fun getSoldaVikDataFromRow(soldaVik: SoldaVik?): SoldaVikData? {
            var data: SoldaVikData? = null
            if (soldaVik != null) {
                if ("video_workout" == soldaVik.getCategory()) {
                    data = SoldaVikData(soldaVik)
                }
            }
            return data
        }
    }


}
