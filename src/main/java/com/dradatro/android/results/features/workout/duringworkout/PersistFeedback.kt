package com.dradatro.android.results.features.workout.duringworkout

internal suspend fun WorkoutViewModel.persistFeedback(feedback: String) {
    // Feedback is stored only when a content adapter exists.
    workoutContentAdapter?.workoutSessionContentProviderManager?.setWorkoutFeedback(feedback)
    // update level of training plan
    val workoutInput = workoutInputs.last()
    // The last input must be WorkoutType.Default, or this cast throws.
    val workoutType = workoutInput.workoutType as WorkoutType.Default
    if (workoutType.type == "training_plan") {
        updateTrainingPlanLevelUseCase(feedback)
    }
}
