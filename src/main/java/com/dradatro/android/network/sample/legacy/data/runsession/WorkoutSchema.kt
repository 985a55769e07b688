/*
 * Holds optional workout timing values and a type, each defaulting to null.
 */
package com.dradatro.android.network.sample.legacy.data.runsession

data class WorkoutSchema(
        val exerciseDuration: Int? = null,
        val exercisePauseDuration: Int? = null,
        val recoveryDuration: Int? = null,
        val type: String? = null
)
