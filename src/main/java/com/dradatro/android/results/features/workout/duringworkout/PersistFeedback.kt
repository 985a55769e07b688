package com.dradatro.android.results.features.workout.duringworkout

internal suspend fun WorkoutViewModel.persistFeedback(feedback: String) {
    // Feedback is stored only when a content adapter exists.
    workoutContentAdapter?.workoutSessionContentProviderManager?.setWorkoutFeedback(feedback)
    // update level of training plan
    val workoutInput = workoutInputs.lastOrNull { it.workoutType is WorkoutType.Default }
    // The last WorkoutType.Default input decides whether the level is updated.
    val workoutType = workoutInput?.workoutType as? WorkoutType.Default
    if (workoutType?.type == "training_plan") {
        updateTrainingPlanLevelUseCase(feedback)
    }
}
