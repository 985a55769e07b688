/*
 * Binds the generic communication structure to workout list attributes, using plain Attributes,
 * Meta and CommunicationError for the other type slots.
 */
package com.dradatro.android.network.workouts.data.workoutlists

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * JvmOverloads lets Java callers omit enabled, which defaults to true.
 */
class WorkoutListStructure
@JvmOverloads constructor(enabled: Boolean = true) : CommunicationStructure<WorkoutListAttributes, Attributes, Meta, CommunicationError>(
    enabled
)
