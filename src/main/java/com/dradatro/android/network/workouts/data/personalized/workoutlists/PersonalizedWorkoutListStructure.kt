/*
 * Specializes CommunicationStructure for personalized workout lists, with
 * PersonalizedWorkoutListAttributes first and the base Attributes, Meta and CommunicationError
 * types for the other three parameters.
 */
package com.dradatro.android.network.workouts.data.personalized.workoutlists

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

class PersonalizedWorkoutListStructure : CommunicationStructure<PersonalizedWorkoutListAttributes, Attributes, Meta, CommunicationError>(true)
