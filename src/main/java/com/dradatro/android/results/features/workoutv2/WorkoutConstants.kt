/*
 * Holds fixed workout key lists: the full set, numbered random warm-up keys, and highlighted and
 * recommended subsets drawn from that full set.
 */
package com.dradatro.android.results.features.workoutv2

object WorkoutConstants {

    /**
     * The lists keep their declared order, with warm_up and stretching first.
     */
    val workoutKeys = listOf(
        "warm_up",
        "stretching",
        "alpha",
        "bravo",
        "burn_fat",
        "charlie",
        "delta",
        "echo",
        "foxtrot",
        "golf",
        "hotel",
        "india",
        "juliet",
        "kilo",
        "lima",
        "mike",
        "november",
        "oscar",
        "papa",
        "power_up",
        "quebec",
        "romeo",
        "sierra",
        "tango",
        "uniform",
        "victor",
        "whiskey",
        "x_ray",
        "yankee",
        "zulu",
        "1zNKO3x9rBAakRlbIIoeOd",
        "lhlmm7lfzGW97vVQUsA6g",
        "3z142l8caZ14lGmzWW1Mmp"
    )

    /**
     * The keys follow random_warm_up_N for N from 1 to 11, so a new key should extend that
     * sequence.
     */
    val randomWarmUpKeys = listOf(
        "random_warm_up_1",
        "random_warm_up_2",
        "random_warm_up_3",
        "random_warm_up_4",
        "random_warm_up_5",
        "random_warm_up_6",
        "random_warm_up_7",
        "random_warm_up_8",
        "random_warm_up_9",
        "random_warm_up_10",
        "random_warm_up_11"
    )

    /**
     * Every key here also appears in workoutKeys and in none of recommendedWorkoutKeys, so keep
     * the lists in step when editing.
     */
    val highlightedWorkoutKeys = listOf(
        "burn_fat",
        "power_up",
        "charlie",
        "oscar"
    )

    /**
     * Every key here also appears in workoutKeys, so removing one there leaves a dangling
     * recommendation.
     */
    val recommendedWorkoutKeys = listOf(
        "alpha",
        "delta",
        "echo",
        "golf",
        "india"
    )
}
