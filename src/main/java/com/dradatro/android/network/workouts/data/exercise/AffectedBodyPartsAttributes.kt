/*
 * Holds one true-or-false flag for each body region, each set independently.
 */
package com.dradatro.android.network.workouts.data.exercise

data class AffectedBodyPartsAttributes(
        val absCore: Boolean,
        val legs: Boolean,
        val upperBody: Boolean,
        val arms: Boolean,
        val butt: Boolean
)
