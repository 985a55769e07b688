/*
 * One round of a workout surrogate, holding its sets.
 */
package com.dradatro.android.network.workouts.data.workout

data class RoundsAttributes(val sets: List<SetAttributes>)
