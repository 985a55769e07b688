/*
 * Response structure for workout surrogate lists. It takes BaseWorkoutSurrogateAttributes as data,
 * plain Attributes as included and WorkoutSurrogateMeta as meta. useCache defaults to true and is
 * passed to the base.
 */
package com.dradatro.android.network.workouts.data.workout

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure

typealias WorkoutIncludedAttributes = Attributes

class WorkoutStructure(useCache: Boolean = true)
    : CommunicationStructure<BaseWorkoutSurrogateAttributes, WorkoutIncludedAttributes, WorkoutSurrogateMeta, CommunicationError>(useCache)
