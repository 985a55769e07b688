/*
 * Supplies the view model for the trending workouts collection by passing the shared trending
 * section and the "trending_workouts" key to WorkoutCollectionViewModel.
 */
package com.dradatro.android.results.features.main.workoutstab.trending

import android.app.Application
import com.dradatro.android.results.features.main.workoutstab.base.WorkoutCollectionViewModel

class TrendingWorkoutViewModel(application: Application) :
    WorkoutCollectionViewModel(application, trendingWorkouts, "trending_workouts")
