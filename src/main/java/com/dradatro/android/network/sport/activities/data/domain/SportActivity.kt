/*
 * Describes one sport activity as immutable data: its identity, owner and version, its times,
 * duration and pause as Long values, its calories and sport type as Int, optional notes and
 * feeling, and a set of nullable feature objects built from the sibling feature classes.
 */
package com.dradatro.android.network.sport.activities.data.domain

data class SportActivity(
    val id: String,
    val userGuid: String,
    val version: Long,
    val startTime: Long,
    val startTimeTimezoneOffset: Long,
    val userPerceivedStartTime: Long,
    val duration: Long,
    val pause: Long,
    val createdAt: Long,
    val updatedAt: Long,
    val sportType: Int,
    val deletedAt: Long?,
    val calories: Int,
    val notes: String?,
    val subjectiveFeeling: Feeling?,
    val heartRateFeature: HeartRateFeature?,
    val stepsFeature: StepsFeature?,
    val trackMetricsFeature: TrackMetricsFeature?,
    val weatherFeature: WeatherFeature?,
    val workoutFeature: WorkoutFeature?,
    val workoutRoundsFeature: WorkoutRoundsFeature?,
    val workoutTrainingPlanStatusFeature: WorkoutTrainingPlanStatusFeature?,
    val mapFeature: MapFeature?
) {

    /**
     * Lists the five allowed subjective feelings; because subjectiveFeeling is nullable, an
     * activity may also carry none of them.
     */
    enum class Feeling {
        Awesome, Good, Soso, Sluggish, Injured
    }

}
