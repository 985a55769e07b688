/*
 * Maps workout data into view states: SoldaVikData into a workout-info state, and Promotions into
 * a workout-link state, both nested in SoldaVikViewState.
 */
package com.dradatro.android.results.features.workout.soldavik.view;

import com.dradatro.android.results.features.standaloneworkouts.data.Promotions;
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData;
import com.dradatro.android.results.features.workout.soldavik.viewmodel.SoldaVikViewState;

public interface IViewWorkoutViewMapper {
    SoldaVikViewState.WorkoutInfoAvailable getWorkoutInfoAvailableViewState(SoldaVikData soldaVikData);

    SoldaVikViewState.WorkoutInfoLinkAvailable getWorkoutLinkInfoAvailableViewState(Promotions promotions);
}
