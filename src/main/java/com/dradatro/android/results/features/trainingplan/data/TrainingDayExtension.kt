/*
 * Turns a training day into workout rounds, with one list of exercise sets per round; each set is
 * keyed by the planned exercise's id and carries either its duration target or its repetition
 * target.
 */
package com.dradatro.android.results.features.trainingplan.data

import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.workout.data.Round

fun TrainingDay.toWorkoutRounds(): List<List<ExerciseSet>> {
    val rounds = rounds
        ?: return emptyList()
    // A null exercise list becomes an empty round instead of being dropped, so the number and
    // order of rounds match the day.
    return rounds.map { round: Round ->
        round.trainingPlanExerciseBeans?.map { planExerciseBean ->
            // a positive target duration makes the exercise time based, otherwise it is counted in repetitions
            if (planExerciseBean.targetDuration > 0) {
                ExerciseSet(planExerciseBean.id, ExerciseMetric.DURATION, planExerciseBean.targetDuration)
            } else {
                ExerciseSet(planExerciseBean.id, ExerciseMetric.REPETITIONS, planExerciseBean.targetRepetitions)
            }
        } ?: emptyList()
    }
}
