/*
 * Forwards a dialog button click and an RxJava ObservableOnSubscribe to static methods on
 * WorkoutDetailFragment, passing along the stored fragment.
 */
package com.dradatro.android.results.features.workout.preworkout;

import com.dradatro.android.ui.components.dialog.RtDialog;
import com.dradatro.android.ui.components.dialog.RtDialogOnClickListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class WorkoutDetailEventHandler implements RtDialogOnClickListener, ObservableOnSubscribe {
    public final WorkoutDetailFragment fragment;

    public WorkoutDetailEventHandler(WorkoutDetailFragment workoutDetailFragment) {
        this.fragment = workoutDetailFragment;
    }

    @Override
    public void onDialogClick(RtDialog dialog) {
        WorkoutDetailFragment.onDialogButtonClicked(this.fragment, dialog);
    }

    @Override
    public void subscribe(ObservableEmitter observableEmitter) {
        WorkoutDetailFragment.onEmitterSubscribed(this.fragment, observableEmitter);
    }
}
