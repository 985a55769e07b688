/*
 * Supplies the trending workout collection to the shared collection view model base: a constant
 * title key, a localized subtitle with no format arguments, and four fixed workout ids. All
 * constructor dependencies go to the base class, and the application is kept here only for the
 * string lookup.
 */
package com.dradatro.android.results.features.main.workoutstab.trending;

import android.app.Application;

import com.dradatro.android.results.features.main.workoutstab.base.BaseWorkoutCollectionViewModel;
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker;
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutWithRecordsUseCase;
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo;

import java.util.Arrays;
import java.util.List;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TrendingWorkoutsViewModel extends BaseWorkoutCollectionViewModel {
    public final Application application;

    public TrendingWorkoutsViewModel(Application application, WorkoutRepo workoutRepo, WorkoutTabTracker workoutTabTracker, StandaloneWorkoutWithRecordsUseCase standaloneWorkoutWithRecordsUseCase, CoroutineDispatcher coroutineDispatcher) {
        super(application, workoutRepo, workoutTabTracker, standaloneWorkoutWithRecordsUseCase, coroutineDispatcher);
        this.application = application;
    }

    @Override
    public String getTitle() {
        return "trending_workouts";
    }

    @Override
    public String getSubtitle() {
        return this.application.getString(com.dradatro.android.results.lite.R.string.workout_tab_trending_workouts_title);
    }

    @Override
    public List<String> getWorkoutIds() {
        // Arrays.asList returns a fixed-size list backed by its array, so callers cannot add or
        // remove ids, and a new list is built on every call.
        return Arrays.asList("burn_fat", "power_up", "charlie", "oscar");
    }
}
