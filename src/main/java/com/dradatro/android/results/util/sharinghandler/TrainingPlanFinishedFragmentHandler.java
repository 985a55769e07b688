/*
 * Keeps the arguments given to the training-plan-finished screen and hands them back unchanged as
 * the sharing bundle.
 */
package com.dradatro.android.results.util.sharinghandler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class TrainingPlanFinishedFragmentHandler extends FragmentHandler {

    private Bundle arguments;

    public TrainingPlanFinishedFragmentHandler(Context context) {
        super(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, final Activity hostActivity, Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    public Bundle getSharingBundle() {
        // Unlike the base method, this neither builds a share nor starts SharingService. It
        // returns null until onViewCreated has run.
        return this.arguments;
    }
}
