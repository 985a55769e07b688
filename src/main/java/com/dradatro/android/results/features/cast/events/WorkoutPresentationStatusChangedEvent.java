/*
 * Carries one CastWorkoutPresenter in a final field fixed at construction; a null argument is
 * stored as is.
 */
package com.dradatro.android.results.features.cast.events;

import com.dradatro.android.results.features.workout.cast.CastWorkoutPresenter;

public final class WorkoutPresentationStatusChangedEvent {
    public final CastWorkoutPresenter presenter;

    public WorkoutPresentationStatusChangedEvent(CastWorkoutPresenter presenter) {
        this.presenter = presenter;
    }
}
