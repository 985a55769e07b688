/*
 * Attributes for a pause, carrying only its duration as an Int.
 */
package com.dradatro.android.network.workouts.data.exercise

import com.dradatro.android.network.base.data.Attributes

data class PauseAttributes(val duration: Int) : Attributes()
