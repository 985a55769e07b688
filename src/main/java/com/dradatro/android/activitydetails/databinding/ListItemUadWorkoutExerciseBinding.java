package com.dradatro.android.activitydetails.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of list_item_uad_workout_exercise.xml; ExerciseItem looks the views up itself and
 * hands them to this constructor.
 */
public final class ListItemUadWorkoutExerciseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView exerciseDuration;

    @NonNull
    public final TextView exerciseName;

    public ListItemUadWorkoutExerciseBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView exerciseDuration, @NonNull TextView exerciseName) {
        this.rootView = rootView;
        this.exerciseDuration = exerciseDuration;
        this.exerciseName = exerciseName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
