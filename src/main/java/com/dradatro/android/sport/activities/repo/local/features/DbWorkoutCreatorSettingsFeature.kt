/*
 * Holds workout creator settings in stored form, with the type and each body part as strings.
 */
package com.dradatro.android.sport.activities.repo.local.features

import java.time.Duration

data class DbWorkoutCreatorSettingsFeature(
    val exerciseDuration: Duration,
    val exercisePauseDuration: Duration,
    val type: String,
    val bodyParts: Set<String>,
)
