/*
 * Delegates every workout query to the training database held by the service locator.
 */
package com.dradatro.android.results.features.workoutv2.db

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.WorkoutQueries

class WorkoutStore : WorkoutQueries by Locator.instance.trainingDatabase.workoutQueries
