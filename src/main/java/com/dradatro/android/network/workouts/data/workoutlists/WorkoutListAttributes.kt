/*
 * Holds a workout list's sync timestamps and version by passing them unchanged to
 * EntityAttributes.
 */
package com.dradatro.android.network.workouts.data.workoutlists

import com.dradatro.android.entitysync.data.EntityAttributes

class WorkoutListAttributes(
    createdAt: Long?,
    updatedAt: Long?,
    deletedAt: Long?,
    version: Long
) : EntityAttributes(createdAt, updatedAt, deletedAt, version)
