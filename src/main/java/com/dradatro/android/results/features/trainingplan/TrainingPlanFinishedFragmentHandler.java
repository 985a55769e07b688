/*
 * Keeps the savedInstanceState passed to onViewCreated so that getStateBundle() can return it
 * later.
 */
package com.dradatro.android.results.features.trainingplan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dradatro.android.results.features.sharing.FragmentHandler;

public class TrainingPlanFinishedFragmentHandler extends FragmentHandler {

    public Bundle stateBundle;

    public TrainingPlanFinishedFragmentHandler(final Context context) {
        super(context);
    }

    public Bundle getStateBundle() {
        return stateBundle;
    }

    @Override
    public void onViewCreated(final View view, final Bundle args, final Bundle savedInstanceState) {
        // Each call replaces the stored bundle. getStateBundle() returns null before the first
        // call or when there was no saved state.
        stateBundle = savedInstanceState;
    }
}
