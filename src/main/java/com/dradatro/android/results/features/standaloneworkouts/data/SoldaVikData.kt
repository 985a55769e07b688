package com.dradatro.android.results.features.standaloneworkouts.data

import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.features.workout.data.WorkoutData
import kotlinx.parcelize.Parcelize

/**
 * The data of a video (guided) workout. It has no rounds of exercises: the video is the workout.
 */
@Parcelize
data class SoldaVikData(
    val workout: SoldaVik
) : WorkoutData(workout, emptyList(), false, emptyList()) {

    val soldaVik: SoldaVik
        get() = workout
}
