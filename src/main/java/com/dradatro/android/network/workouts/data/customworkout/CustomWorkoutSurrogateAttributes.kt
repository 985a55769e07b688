/*
 * Attributes class that WorkoutsCommunication chooses for the "custom_workout" resource type.
 */
package com.dradatro.android.network.workouts.data.customworkout

import com.dradatro.android.network.workouts.data.workout.BaseWorkoutSurrogateAttributes
import com.dradatro.android.network.workouts.data.workout.RoundsAttributes

/**
 * Adds nothing of its own: all ten constructor arguments go unchanged, in the same order, to
 * BaseWorkoutSurrogateAttributes.
 */
class CustomWorkoutSurrogateAttributes(
        id: Long,
        version: Long,
        parentId: Long?,
        userId: Long,
        locale: String,
        name: String,
        published: Boolean,
        duration: Long,
        count: Long,
        rounds: List<RoundsAttributes>
) : BaseWorkoutSurrogateAttributes(id, version, parentId, userId, locale, name, published, duration, count, rounds)
