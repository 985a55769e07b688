/*
 * Shared attributes of workout surrogates: entity timestamps handed to EntityAttributes, plus
 * locale, name, home suitability, duration range and inline rounds.
 */
package com.dradatro.android.network.workouts.data.workout

import com.dradatro.android.entitysync.data.EntityAttributes

abstract class BaseWorkoutSurrogateAttributes(createdAt: Long, updatedAt: Long, deletedAt: Long?, syncedAt: Long, val locale: String, val name: String,
                                              val appropriateAtHome: Boolean, val minimumDuration: Long, val maximumDuration: Long, val rounds: List<RoundsAttributes>)
    : EntityAttributes(createdAt, updatedAt, deletedAt, syncedAt)
