/*
 * Specializes CommunicationStructure with exercise surrogate attributes, the base Attributes,
 * surrogate meta and CommunicationError, adding no members of its own.
 */
package com.dradatro.android.network.workouts.data.exercise

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure

class ExerciseStructure : CommunicationStructure<ExerciseSurrogateAttributes, Attributes, ExerciseSurrogateMeta, CommunicationError>()
