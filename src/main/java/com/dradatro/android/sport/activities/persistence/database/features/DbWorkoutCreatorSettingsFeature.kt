/*
 * Keeps workout creator settings in storable form and maps them to and from the domain
 * WorkoutCreatorSettingsFeature. Both durations and type pass through unchanged. Body parts cross
 * as raw strings, converted element by element with create on the way in and toRawValue on the way
 * out.
 */
package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.WorkoutCreatorSettingsFeature
import com.dradatro.android.sport.activities.domain.features.create
import com.dradatro.android.sport.activities.domain.features.toRawValue

import java.time.Duration

data class DbWorkoutCreatorSettingsFeature(
    val exerciseDuration: Duration,
    val exercisePauseDuration: Duration,
    val type: String,
    val bodyParts: Set<String>,
)


fun DbWorkoutCreatorSettingsFeature.toDomain(): WorkoutCreatorSettingsFeature {

    return WorkoutCreatorSettingsFeature(
        exerciseDuration = exerciseDuration,
        exercisePauseDuration = exercisePauseDuration,
        type = type,
        bodyParts = bodyParts.map { WorkoutCreatorSettingsFeature.BodyPart.create(it) }.toSet()
    )
}

fun WorkoutCreatorSettingsFeature.toLocal(): DbWorkoutCreatorSettingsFeature {
    return DbWorkoutCreatorSettingsFeature(
        exerciseDuration = exerciseDuration,
        exercisePauseDuration = exercisePauseDuration,
        type = type,
        bodyParts = bodyParts.map { it.toRawValue() }.toSet()
    )
}
