/*
 * Wraps the view_race_training_plan layout, a FrameLayout root around one RtSlidingCardsView;
 * inflate builds and optionally attaches the tree, then bind finds the sliding-cards view by ID
 * and stores both views.
 */
package com.dradatro.android.races.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView;

public final class ViewRaceTrainingPlanBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final RtSlidingCardsView slidingCardView;

    public ViewRaceTrainingPlanBinding(@NonNull FrameLayout rootLayout,
            @NonNull RtSlidingCardsView slidingCardView) {
        this.rootLayout = rootLayout;
        this.slidingCardView = slidingCardView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewRaceTrainingPlanBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use parent only for the root's layout params; attaching
        // is done by addView below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.view_race_training_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRaceTrainingPlanBinding bind(@NonNull View rootView) {
        int id = R.id.slidingCardView;
        RtSlidingCardsView slidingCardView = ViewBindings.findChildViewById(rootView, id);
        if (slidingCardView == null) {
            // A missing slidingCardView makes bind throw here, with the ID's resource name in the
            // message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new ViewRaceTrainingPlanBinding((FrameLayout) rootView, slidingCardView);
    }
}
