/*
 * Copies older workout settings into the workout creator. The selected workout types become its
 * body parts, and the last saved creator time becomes its duration, read as minutes, so 20 gives
 * 20 minutes.
 */
package com.dradatro.android.results.contentProvider

import android.content.Context
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorInteractor
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorSettings
import com.dradatro.android.results.settings.ResultsSettings
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun migrateWorkoutCreatorSettings(context: Context, workoutTypes: List<String>) {
    val workoutCreatorInteractor =
        WorkoutCreatorInteractor(WorkoutCreatorSettings(context))
    // A list containing full_body selects every key in bodyPartKeys instead of the listed types.
    val bodyParts = if (workoutTypes.contains("full_body")) {
        WorkoutCreatorInteractor.bodyPartKeys
    } else {
        workoutTypes
    }
    workoutCreatorInteractor.updateBodyParts(bodyParts)
    workoutCreatorInteractor.updateDuration(
        ResultsSettings.getAppSettings().lastWorkoutCreatorTime.get().toDuration(
            DurationUnit.MINUTES
        )
    )
}
