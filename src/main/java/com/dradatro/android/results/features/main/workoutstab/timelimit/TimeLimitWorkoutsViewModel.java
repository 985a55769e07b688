/*
 * Supplies one fixed workout collection to the shared collection view model base: a constant title
 * key, a localized subtitle formatted with the number 15, and five workout ids. All constructor
 * dependencies go to the base class, and the application is also kept here only to resolve the
 * subtitle string.
 */
package com.dradatro.android.results.features.main.workoutstab.timelimit;

import android.app.Application;

import com.dradatro.android.results.features.main.workoutstab.base.BaseWorkoutCollectionViewModel;
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker;
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutWithRecordsUseCase;
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.List;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TimeLimitWorkoutsViewModel extends BaseWorkoutCollectionViewModel {
    public final Application application;

    public TimeLimitWorkoutsViewModel(Application application, WorkoutRepo workoutRepo, WorkoutTabTracker workoutTabTracker, StandaloneWorkoutWithRecordsUseCase standaloneWorkoutWithRecordsUseCase, CoroutineDispatcher coroutineDispatcher) {
        super(application, workoutRepo, workoutTabTracker, standaloneWorkoutWithRecordsUseCase, coroutineDispatcher);
        this.application = application;
    }

    @Override
    public String getTitle() {
        return "15_minute_workouts";
    }

    @Override
    public String getSubtitle() {
        // The 15 is the format argument for the string resource and is not derived from anything
        // else, so a different limit has to change here and in the title key.
        return this.application.getString(com.dradatro.android.results.lite.R.string.workout_tab_workouts_below_minutes_title, 15);
    }

    @Override
    public List<String> getWorkoutIds() {
        // The id list is built in a fixed order and passed through RxJavaPlugins.l1, whose result
        // is returned as the collection's ids.
        return RxJavaPlugins.l1(Arrays.asList("alpha", "delta", "echo", "golf", "india"));
    }
}
