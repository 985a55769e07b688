package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainFragment;
import com.dradatro.android.results.features.workoutcreator.ui.WorkoutCreatorBodyPartsView;
import com.dradatro.android.results.features.workoutcreator.ui.WorkoutCreatorDurationSelectionView;
import com.dradatro.android.ui.components.button.RtButton;

/**
 * Data binding of fragment_workout_creator_main (base of FragmentWorkoutCreatorMainBindingImpl): the
 * body-parts view, the continue button and the duration selection, and the bound fragment.
 */
public abstract class FragmentWorkoutCreatorMainBinding extends ViewDataBinding {

    @NonNull
    public final WorkoutCreatorBodyPartsView bodyPartsView;
    @NonNull
    public final RtButton continueBtn;
    @NonNull
    public final WorkoutCreatorDurationSelectionView durationSelectionView;
    @Bindable
    protected WorkoutCreatorMainFragment fragment;

    protected FragmentWorkoutCreatorMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            WorkoutCreatorBodyPartsView bodyPartsView, RtButton continueBtn,
            WorkoutCreatorDurationSelectionView durationSelectionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyPartsView = bodyPartsView;
        this.continueBtn = continueBtn;
        this.durationSelectionView = durationSelectionView;
    }

    public abstract void setFragment(@Nullable WorkoutCreatorMainFragment fragment);

    @Nullable
    public WorkoutCreatorMainFragment getFragment() {
        return fragment;
    }
}
