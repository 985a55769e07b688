/*
 * Configures the shared workout collection view model for the time-limit section, using a fixed
 * collection key string.
 */
package com.dradatro.android.results.features.main.workoutstab.timelimit

import android.app.Application
import com.dradatro.android.results.features.main.workoutstab.base.WorkoutCollectionViewModel

class TimeLimitWorkoutViewModel(application: Application) :
    WorkoutCollectionViewModel(application, section, "15_minute_workouts")
