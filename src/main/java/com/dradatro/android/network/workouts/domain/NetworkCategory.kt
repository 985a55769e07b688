/*
 * Six categories; ExerciseEntityConverter picks one from the uppercased category string.
 */
package com.dradatro.android.network.workouts.domain

enum class NetworkCategory {
    UPPER_BODY,
    LOWER_BODY,
    ABS_AND_CORE,
    TOTAL_BODY,
    CARDIO,
    FLEXIBILITY
}
