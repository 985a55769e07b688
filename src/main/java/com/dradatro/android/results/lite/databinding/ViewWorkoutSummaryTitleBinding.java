/*
 * Binds the title block of a workout summary: a LinearLayout with a duration icon and TextViews
 * for calories, duration, training context and plan name. bind checks six child ids in a fixed
 * order and throws naming the first missing one. One of those six must exist but is not kept in
 * the binding.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

public final class ViewWorkoutSummaryTitleBinding implements ViewBinding {

    @NonNull
    public final ImageView durationIcon;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleCalories;

    @NonNull
    public final TextView titleDuration;

    @NonNull
    public final TextView titleTrainingContext;

    @NonNull
    public final TextView trainingPlanName;

    public ViewWorkoutSummaryTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView durationIcon, @NonNull TextView titleCalories, @NonNull TextView titleDuration, @NonNull TextView titleTrainingContext, @NonNull TextView trainingPlanName) {
        this.rootView = rootView;
        this.durationIcon = durationIcon;
        this.titleCalories = titleCalories;
        this.titleDuration = titleDuration;
        this.titleTrainingContext = titleTrainingContext;
        this.trainingPlanName = trainingPlanName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewWorkoutSummaryTitleBinding bind(@NonNull View rootView) {
        // calories_icon comes first in the chain and must exist for bind to succeed, but it is
        // only tested for null and has no field in the binding.
        int i = R.id.calories_icon;
        if (((ImageView) ViewBindings.findChildViewById(rootView, R.id.calories_icon)) != null) {
            i = R.id.duration_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.duration_icon);
            if (imageView != null) {
                i = R.id.title_calories;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_calories);
                if (textView != null) {
                    i = R.id.title_duration;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_duration);
                    if (textView2 != null) {
                        // The view with id title_text is stored as titleTrainingContext, so the
                        // field name and the layout id differ.
                        i = R.id.title_text;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
                        if (textView3 != null) {
                            i = R.id.training_plan_name;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.training_plan_name);
                            if (textView4 != null) {
                                // Arguments follow the constructor's order: imageView is
                                // durationIcon, followed by the title_calories, title_duration,
                                // title_text and training_plan_name views in that order.
                                return new ViewWorkoutSummaryTitleBinding((LinearLayout) rootView, imageView, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the lookup that failed. For example, if both icons and title_calories
        // are found but title_duration is missing, i stays at R.id.title_duration.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
