/*
 * Declares an Attributes subtype for workout rounds that adds no fields.
 */
package com.dradatro.android.network.workouts.data.rounds

import com.dradatro.android.network.base.data.Attributes

class WorkoutRoundsAttributes : Attributes()
