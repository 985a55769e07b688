/*
 * Routes values from an RxJava stream to one of three static handlers on WorkoutDetailFragment,
 * picked by the id fixed at construction, so one class serves as three different consumers.
 */
package com.dradatro.android.results.features.workout.preworkout;

import android.content.Intent;

import com.gojuno.koptional.Optional;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class WorkoutDetailConsumer implements Consumer {
    public final int $callbackId;
    public final WorkoutDetailFragment fragment;

    public WorkoutDetailConsumer(WorkoutDetailFragment workoutDetailFragment, int i) {
        this.$callbackId = i;
        this.fragment = workoutDetailFragment;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.$callbackId;
        WorkoutDetailFragment workoutDetailFragment = this.fragment;
        // Id 0 expects an Intent, 1 an Optional, and any other id a Unit; a value of another type
        // fails with ClassCastException at the cast.
        switch (i) {
            case 0:
                WorkoutDetailFragment.onIntentReceived(workoutDetailFragment, (Intent) obj);
                return;
            case 1:
                WorkoutDetailFragment.onOptionalReceived(workoutDetailFragment, (Optional) obj);
                return;
            default:
                WorkoutDetailFragment.onEventReceived(workoutDetailFragment, (Unit) obj);
                return;
        }
    }
}
