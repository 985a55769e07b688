package com.dradatro.android.activitydetails.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of list_item_workout_summary.xml; WorkoutSummaryGroupieItem looks the views up itself
 * and hands them to this constructor.
 */
public final class ListItemWorkoutSummaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView duration;

    @NonNull
    public final TextView name;

    public ListItemWorkoutSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView duration,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.duration = duration;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
