/*
 * Extends Meta with a nullable overall count, so readers must handle null.
 */
package com.dradatro.android.network.workouts.data.exercise

import com.dradatro.android.network.base.data.Meta

data class ExerciseSurrogateMeta(val overallCount: Int?) : Meta()
