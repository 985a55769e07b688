/*
 * Response meta carrying an optional overall count of results.
 */
package com.dradatro.android.network.workouts.data.workout

import com.dradatro.android.network.base.data.Meta

data class WorkoutSurrogateMeta(val overallCount: Int?) : Meta()
