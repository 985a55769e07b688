/*
 * Binds a training plan progress view. Five required child views, one of them a nested
 * TrainingPlanProgressContainer, are looked up by id. Two colour resources are also resolved from
 * the view's context into int fields. unbind nulls only the five view fields; the colours are
 * plain int values and stay as they are.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class TrainingPlanProgressView_ViewBinding implements Unbinder {
    public TrainingPlanProgressView target;

    @UiThread
    public TrainingPlanProgressView_ViewBinding(TrainingPlanProgressView trainingPlanProgressView, View view) {
        this.target = trainingPlanProgressView;
        int i = R.id.userPicture;
        trainingPlanProgressView.userPic = Utils.findRequiredViewAsType(view, i, "field 'userPic'", ImageView.class);
        int i2 = R.id.daysLeft;
        trainingPlanProgressView.daysLeft = Utils.findRequiredViewAsType(view, i2, "field 'daysLeft'", TextView.class);
        int i3 = R.id.weekTitle;
        trainingPlanProgressView.weekTitle = Utils.findRequiredViewAsType(view, i3, "field 'weekTitle'", TextView.class);
        int i4 = R.id.weekDateRange;
        trainingPlanProgressView.weekDateRange = Utils.findRequiredViewAsType(view, i4, "field 'weekDateRange'", TextView.class);
        int i5 = R.id.trainingPlanProgress;
        // The lookup casts to the custom container class, so the layout must hold that type under
        // this id or binding fails at construction.
        trainingPlanProgressView.trainingPlanProgress = Utils.findRequiredViewAsType(view, i5, "field 'trainingPlanProgress'", TrainingPlanProgressContainer.class);
        Context context = view.getContext();
        // ContextCompat.getColor resolves the colour against the context's theme on every API
        // level and returns it as a packed ARGB int.
        trainingPlanProgressView.colorSecondary = ContextCompat.getColor(context, R.color.light_secondary);
        trainingPlanProgressView.colorRed = ContextCompat.getColor(context, R.color.red_training);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TrainingPlanProgressView trainingPlanProgressView = this.target;
        // A second unbind call finds target already null and throws, so each binding is released
        // once.
        if (trainingPlanProgressView != null) {
            this.target = null;
            trainingPlanProgressView.userPic = null;
            trainingPlanProgressView.daysLeft = null;
            trainingPlanProgressView.weekTitle = null;
            trainingPlanProgressView.weekDateRange = null;
            trainingPlanProgressView.trainingPlanProgress = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
