/*
 * Carries a cast workout presenter. The constructor accepts only the concrete implementation
 * class, but the final field exposes it through the CastWorkoutPresenter type.
 */
package com.dradatro.android.results.events;

import com.dradatro.android.results.modules.workout.CastWorkoutPresenter;
import com.dradatro.android.results.modules.workout.CastWorkoutPresenterImplementation;

public class WorkoutPresentationStatusChangedEvent
{
    public final CastWorkoutPresenter presenter;

    public WorkoutPresentationStatusChangedEvent(CastWorkoutPresenterImplementation presenter)
    {
        this.presenter = presenter;
    }

}
