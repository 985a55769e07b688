/*
 * Binds the statistics data block, a ConstraintLayout with title, value and label TextViews for
 * calories, for duration split into hours and minutes, and for workout count. bind walks through
 * eleven child ids in a fixed order, nesting each null check inside the previous one, and builds
 * the binding only when every one is present. Any gap ends the chain early and throws a
 * NullPointerException naming the missing id, so a changed layout fails at bind time rather than
 * at the first use of a field.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

public final class ViewStatisticsDataBinding implements ViewBinding {

    @NonNull
    public final TextView caloriesLabel;

    @NonNull
    public final TextView caloriesTitle;

    @NonNull
    public final TextView caloriesValue;

    @NonNull
    public final TextView durationHoursLabel;

    @NonNull
    public final TextView durationHoursValue;

    @NonNull
    public final TextView durationMinutesLabel;

    @NonNull
    public final TextView durationMinutesValue;

    @NonNull
    public final TextView durationTitle;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView workoutsTitle;

    @NonNull
    public final TextView workoutsValue;

    /**
     * The constructor stores references without checks, so it can also be called directly with
     * views obtained some other way.
     */
    public ViewStatisticsDataBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caloriesLabel, @NonNull TextView caloriesTitle, @NonNull TextView caloriesValue, @NonNull TextView durationHoursLabel, @NonNull TextView durationHoursValue, @NonNull TextView durationMinutesLabel, @NonNull TextView durationMinutesValue, @NonNull TextView durationTitle, @NonNull TextView workoutsTitle, @NonNull TextView workoutsValue) {
        this.rootView = rootView;
        this.caloriesLabel = caloriesLabel;
        this.caloriesTitle = caloriesTitle;
        this.caloriesValue = caloriesValue;
        this.durationHoursLabel = durationHoursLabel;
        this.durationHoursValue = durationHoursValue;
        this.durationMinutesLabel = durationMinutesLabel;
        this.durationMinutesValue = durationMinutesValue;
        this.durationTitle = durationTitle;
        this.workoutsTitle = workoutsTitle;
        this.workoutsValue = workoutsValue;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewStatisticsDataBinding bind(@NonNull View rootView) {
        // i records the id being tried and is overwritten just before each lookup. When a check
        // fails, control drops out of all the nested ifs to the throw with i still at the failing
        // id. For example, if everything up to durationMinutesValue is found but durationTitle is
        // absent, i stays at R.id.durationTitle.
        int i = R.id.caloriesLabel;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.caloriesLabel);
        if (textView != null) {
            i = R.id.caloriesTitle;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.caloriesTitle);
            if (textView2 != null) {
                i = R.id.caloriesValue;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.caloriesValue);
                if (textView3 != null) {
                    i = R.id.durationHoursLabel;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.durationHoursLabel);
                    if (textView4 != null) {
                        i = R.id.durationHoursValue;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.durationHoursValue);
                        if (textView5 != null) {
                            i = R.id.durationMinutesLabel;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.durationMinutesLabel);
                            if (textView6 != null) {
                                i = R.id.durationMinutesValue;
                                TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, R.id.durationMinutesValue);
                                if (textView7 != null) {
                                    i = R.id.durationTitle;
                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, R.id.durationTitle);
                                    if (textView8 != null) {
                                        // guidelineStart must be present for bind to succeed, yet
                                        // it is only tested for null and not passed to the
                                        // constructor, so the binding has no field for it.
                                        i = R.id.guidelineStart;
                                        if (((Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineStart)) != null) {
                                            i = R.id.workoutsTitle;
                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, R.id.workoutsTitle);
                                            if (textView9 != null) {
                                                i = R.id.workoutsValue;
                                                TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, R.id.workoutsValue);
                                                if (textView10 != null) {
                                                    // Argument order matters: textView through
                                                    // textView10 map by position onto caloriesLabel,
                                                    // caloriesTitle, caloriesValue, durationHoursLabel,
                                                    // durationHoursValue, durationMinutesLabel,
                                                    // durationMinutesValue, durationTitle, workoutsTitle
                                                    // and workoutsValue. Reordering the lookups without
                                                    // reordering this call would put views in the wrong
                                                    // fields.
                                                    return new ViewStatisticsDataBinding((ConstraintLayout) rootView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns i into the full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
