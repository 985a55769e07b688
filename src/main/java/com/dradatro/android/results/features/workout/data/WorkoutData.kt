package com.dradatro.android.results.features.workout.data

import android.os.Parcelable
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.trainingplan.data.TrainingDay
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean
import com.dradatro.android.results.ui.Image
import java.time.Duration

/**
 * A snapshot of a workout with all of its WorkoutStructure information.
 * It holds a list of rounds with a list of [ExerciseDataSet] that describe each exercise on each round.
 *
 * @property workoutId workout id
 * @property workoutName workout name
 * @property workoutDescription workout description
 * @property workoutShortDescription workout short description
 * @property rounds collection of rounds. Every round is a collection of [ExerciseDataSet]
 * @property img image preview of the workout
 * @property isAppropriateAtHome boolean indicating if this workout can be done at home
 * @property isPremiumOnly boolean indicating if this workout is premium
 * @property isWorkoutFeatured boolean indicating if this workout is featured
 * @property trainingDay transforms the workout rounds into a [TrainingDay]
 * @property workoutDuration calculation of workout total time
 * @property exercisesPreviewText log friendly string with the names of the exercises
 *
 */
abstract class WorkoutData(
    open val rounds: List<List<ExerciseDataSet>>,
    open val isWorkoutFeatured:Boolean = false,
    open val img: Image?,
    open val workoutId: String,
    open val workoutName: String,
    open val workoutDescription: String,
    open val workoutShortDescription: String,
    open val isAppropriateAtHome: Boolean,
    open val isPremiumOnly: Boolean,
    open val missingExercises: List<ExerciseSet>) :
    Parcelable {

    constructor(
        baseWorkout: BaseWorkout,
        rounds: List<List<ExerciseDataSet>>,
        isWorkoutFeatured: Boolean = false,
        missingExercises: List<ExerciseSet>
    ) : this(
        rounds = rounds,
        isWorkoutFeatured = isWorkoutFeatured,
        img = baseWorkout.image,
        workoutId = baseWorkout.id,
        workoutName = baseWorkout.name,
        workoutDescription = baseWorkout.description,
        workoutShortDescription = baseWorkout.shortDescription,
        isAppropriateAtHome = baseWorkout.appropriateAtHome,
        isPremiumOnly = baseWorkout.premiumOnly,
        missingExercises = missingExercises
    )

    open fun areRegressionExercisesAllowed() = false

    // every duration set counts 6 seconds on top of its own quantity
    open val workoutDuration: Duration
        get() {
            // Only DURATION sets add time, so repetition sets contribute nothing. For example,
            // sets of 30 s and 45 s plus one repetition set give 30+6+45+6 = 87 seconds.
            val durationSecValue = rounds
                .flatten()
                .fold(0L) { acc, exerciseSet ->
                    if (exerciseSet.metricType == ExerciseMetric.DURATION) {
                        acc + exerciseSet.quantity + 6
                    } else {
                        acc
                    }
                }

            return Duration.ofSeconds(durationSecValue)
        }

    fun getWarmupDuration(numberOfSkippedWarmupExercises: Int): Duration {
        // This throws when rounds is empty. The first round is treated as the warmup.
        val warmupRound = rounds[0]
        var duration = 0L

        // If the skip count is at least the round size, the loop never runs and the result is
        // zero. For example, a warmup of 30 s and 20 s with one skipped gives 20+6 = 26 seconds.
        for (i in numberOfSkippedWarmupExercises until warmupRound.size) {
            val workoutExercise = warmupRound[i]
            if (workoutExercise.metricType == ExerciseMetric.DURATION) {
                duration += workoutExercise.quantity + 6
            }
        }

        return Duration.ofSeconds(duration)
    }

    val exercisesPreviewText: String
        get() = rounds
            .flatten()
            .distinct()
            .joinToString(separator = ", ") { it.exercise.exerciseName }


    /**
     * Maps the id of every exercise in all rounds to its exercise.
     */
    val exerciseMap: Map<String, Exercise>
        get() {
            // The initial capacity is only an estimate from the first round's size and falls back
            // to 1 with no rounds. The map still grows as needed.
            val map: MutableMap<String, Exercise> =
                HashMap(rounds.size * (rounds.firstOrNull()?.size ?: 1))

            rounds.forEach { round ->
                round.forEach {
                    // An exercise that appears in several rounds keeps a single entry, and the
                    // last one written wins.
                    map[it.exercise.exerciseId] = it.exercise
                }
            }

            return map
        }

    val hasMissingExercises:Boolean get() = missingExercises.isNotEmpty()

    /**
     * Returns a training plan day
     */
    val trainingDay: TrainingDay
        get() {
            val trainingDay = TrainingDay()
            trainingDay.rounds = rounds.map { round ->
                Round().also {
                    it.trainingPlanExerciseBeans = round.map { exercisePlanInput ->
                        TrainingPlanExerciseBean().also {
                            it.id = exercisePlanInput.exercise.exerciseId
                            // Each bean carries only the target that matches its metric. The other
                            // target is set to 0.
                            it.targetDuration =
                                if (exercisePlanInput.metricType == ExerciseMetric.DURATION) exercisePlanInput.quantity else 0
                            it.targetRepetitions =
                                if (exercisePlanInput.metricType == ExerciseMetric.REPETITIONS) exercisePlanInput.quantity else 0
                        }
                    }
                }
            }

            return trainingDay
        }
}
