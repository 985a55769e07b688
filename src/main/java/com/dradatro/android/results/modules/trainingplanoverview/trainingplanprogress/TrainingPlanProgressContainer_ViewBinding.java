/*
 * Reads two dimension resources into a TrainingPlanProgressContainer as whole-pixel sizes. No
 * child views are looked up, so unbinding has nothing to release.
 */
package com.dradatro.android.results.modules.trainingplanoverview.trainingplanprogress;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class TrainingPlanProgressContainer_ViewBinding implements Unbinder {
    @UiThread
    private TrainingPlanProgressContainer_ViewBinding(TrainingPlanProgressContainer target, Context context) {
        Resources res = context.getResources();
        target.collapsedMarginLeft = res.getDimensionPixelSize(2131558919);
        target.collapsedSize = res.getDimensionPixelSize(2131558920);
    }

    /**
     * Kept for callers that hold a View. It only borrows that view's Context to look up the
     * resources.
     */
    @Deprecated
    @UiThread
    public TrainingPlanProgressContainer_ViewBinding(TrainingPlanProgressContainer target, View source) {
        this(target, source.getContext());
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
