/*
 * Groups integer sport type ids into distance, duration, pace and speed arrays and carries one
 * activity's summary values, whose has-checks count only values above zero.
 */
package com.dradatro.android.activitydetails.modules.primaryvalues

object ActivityValuesHelper {
    /**
     * Each id appears in at most one of these four arrays, so a lookup with contains picks a
     * single group.
     */
    val distanceSportTypes = arrayOf(1, 14, 82, 83, 84, 115)

    val durationSportTypes = arrayOf(3, 22, 4, 15, 46, 116)

    val paceSportTypes = arrayOf(7, 32, 99, 101)

    val speedSportTypes = arrayOf(34, 69, 81, 91, 92, 93, 94, 95, 96)

    class ActivityValue(val label: String, val position: Int)

    data class ActivityValuesData(
        val sportType: Int,
        val distance: Long?,
        val duration: Long,
        val calories: Long,
        val averagePace: Long,
        val hasWorkoutData: Boolean,
        val repetitionsOfFirstExercise: Int?,
        val workoutType: String?,
        val averageSpeed: Double?,
        val maxSpeed: Double?,
        val elevationGain: Long?,
        val elevationLoss: Long?
    ) {
        fun hasCalories(): Boolean {
            return calories > 0L
        }

        fun hasDistance(): Boolean {
            // Copying into a local lets the compiler smart-cast the nullable property, so null and
            // 0 both give false.
            val distance = this.distance
            return distance != null && distance > 0L
        }

        fun hasDuration(): Boolean {
            return duration > 0L
        }
    }

    enum class ValueType {
        DISTANCE,
        DURATION,
        PACE,
        CALORIES,
        SPEED,
        REPETITION,
        ELEVATION
    }
}
