/*
 * Copies dimension resources into a progress container when it is bound. There are no view
 * references to release, so unbind does nothing and may be called any number of times.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dradatro.android.results.lite.R;

public class TrainingPlanProgressContainer_ViewBinding implements Unbinder {
    @Deprecated
    @UiThread
    public TrainingPlanProgressContainer_ViewBinding(TrainingPlanProgressContainer trainingPlanProgressContainer, View view) {
        Context context = view.getContext();
        Resources resources = context.getResources();
        // getDimensionPixelSize converts the dimension to a whole number of pixels for the current
        // display density.
        trainingPlanProgressContainer.collapsedMarginLeft = resources.getDimensionPixelSize(R.dimen.training_plan_progress_collapsed_margin);
        resources.getDimensionPixelSize(R.dimen.training_plan_progress_collapsed_width);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
    }
}
