/*
 * Runs the fitness-level step of the app start tour: it inflates a layout with a title and three
 * level buttons, builds its presenter around a new interactor, and forwards each button click to
 * the matching presenter method. When the presenter calls navigateForward, the container animates
 * out, and only after that does the fragment tell the hosting tour activity to advance. Every
 * method after onCreateView reads the binding, so the view must exist before the presenter is
 * bound or the buttons are set up.
 */
package com.dradatro.android.results.features.appstarttour.fitness_level_selection.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.results.features.appstarttour.AppStartTourActivity;
import com.dradatro.android.results.features.appstarttour.baseappstarttour.view.BaseAppStartTourFragment;
import com.dradatro.android.results.features.appstarttour.fitness_level_selection.FitnessLevelSelectionContract;
import com.dradatro.android.results.features.appstarttour.fitness_level_selection.model.FitnessLevelSelectionInteractor;
import com.dradatro.android.results.features.appstarttour.fitness_level_selection.presenter.FitnessLevelSelectionPresenter;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.FragmentFitnessLevelSelectionBinding;
import com.dradatro.android.ui.components.button.RtButton;

public class FitnessLevelSelectionFragment extends BaseAppStartTourFragment implements FitnessLevelSelectionContract.View {

    /**
     * Assigned in onCreateView and read by every other method here; it is null until the view has
     * been created.
     */
    private FragmentFitnessLevelSelectionBinding binding;

    @Override
    public void navigateForward() {
        animateOut(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The animation can end after the fragment has been detached, or it may sit in
                // another activity. In those cases getActivity() is null or of another type, and
                // instanceof is false for null, so the cast below cannot fail.
                if(isAdded() && getActivity() instanceof AppStartTourActivity) {
                    ((AppStartTourActivity) getActivity()).onNavigateForwardClicked();
                }
            }
        }, binding.container);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToParent because the fragment framework adds the returned root to
        // the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fitness_level_selection, container, false,  DataBindingUtil.getDefaultComponent());
        return binding.getRoot();
    }

    @Override
    public final void bindPresenter(Object presenter) {
        final FitnessLevelSelectionPresenter presenterBinded = (FitnessLevelSelectionPresenter) presenter;

        // The presenter is attached before any click listener exists, so no click can reach it
        // before this view is attached.
        presenterBinded.onViewAttached(this);

        binding.beginnerButton.setOnClickListener(view -> presenterBinded.selectBeginner());
        binding.averageButton.setOnClickListener(view -> presenterBinded.selectAverage());
        binding.veryGoodShapeButton.setOnClickListener(view -> presenterBinded.selectVeryGoodShape());
    }

    @Override
    public final Object createPresenter() {
        return new FitnessLevelSelectionPresenter(new FitnessLevelSelectionInteractor());
    }

    @Override
    public final void setupButtons() {
        animateIn(binding.title, new RtButton[]{binding.beginnerButton, binding.averageButton, binding.veryGoodShapeButton});
    }
}
