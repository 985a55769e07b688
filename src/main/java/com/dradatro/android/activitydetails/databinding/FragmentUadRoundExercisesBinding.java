package com.dradatro.android.activitydetails.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding of fragment_uad_round_exercises.xml.
 */
public final class FragmentUadRoundExercisesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView roundDuration;

    @NonNull
    public final RecyclerView roundExerciseList;

    private FragmentUadRoundExercisesBinding(@NonNull LinearLayout rootView,
            @NonNull TextView roundDuration, @NonNull RecyclerView roundExerciseList) {
        this.rootView = rootView;
        this.roundDuration = roundDuration;
        this.roundExerciseList = roundExerciseList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUadRoundExercisesBinding bind(@NonNull View rootView) {
        int id = R.id.roundDuration;
        TextView roundDuration = ViewBindings.findChildViewById(rootView, id);
        if (roundDuration != null) {
            id = R.id.roundExerciseList;
            RecyclerView roundExerciseList = ViewBindings.findChildViewById(rootView, id);
            if (roundExerciseList != null) {
                return new FragmentUadRoundExercisesBinding((LinearLayout) rootView, roundDuration,
                        roundExerciseList);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
