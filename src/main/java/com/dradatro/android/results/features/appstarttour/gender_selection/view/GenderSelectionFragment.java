/*
 * Runs the gender step of the app start tour: it inflates a layout with a title and male and
 * female buttons, builds a presenter around a new interactor, and sends each click to the
 * presenter. The presenter answers with navigateForwardWithBackgroundChange, which animates the
 * container out and then asks the hosting tour activity to advance. onCreateView must run first,
 * because every other method reads the binding.
 */
package com.dradatro.android.results.features.appstarttour.gender_selection.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.results.features.appstarttour.AppStartTourActivity;
import com.dradatro.android.results.features.appstarttour.baseappstarttour.view.BaseAppStartTourFragment;
import com.dradatro.android.results.features.appstarttour.gender_selection.GenderSelectionContract;
import com.dradatro.android.results.features.appstarttour.gender_selection.model.GenderSelectionInteractor;
import com.dradatro.android.results.features.appstarttour.gender_selection.presenter.GenderSelectionPresenter;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.FragmentGenderSelectionBinding;
import com.dradatro.android.ui.components.button.RtButton;

public class GenderSelectionFragment extends BaseAppStartTourFragment implements GenderSelectionContract.View {

    /**
     * Set in onCreateView; null until the view has been created.
     */
    private FragmentGenderSelectionBinding binding;

    @Override
    public void navigateForwardWithBackgroundChange(@DrawableRes int background) {
        animateOut(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Checked after the animation, because the fragment may have been detached
                // meanwhile; instanceof also rejects a null activity.
                if(isAdded() && getActivity() instanceof AppStartTourActivity) {
                    ((AppStartTourActivity) getActivity()).onNavigateForwardClicked();
                }
            }
        }, binding.container);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gender_selection, container, false, DataBindingUtil.getDefaultComponent());
        return binding.getRoot();
    }

    @Override
    public final void bindPresenter(Object presenter) {
        // The cast relies on the presenter being the one built by createPresenter.
        final GenderSelectionPresenter presenterBinded = (GenderSelectionPresenter) presenter;

        // The presenter is attached before the listeners below are set, so a click never reaches
        // it unattached.
        presenterBinded.onViewAttached(this);

        binding.maleButton.setOnClickListener(view -> presenterBinded.onMaleSelected());
        binding.femaleButton.setOnClickListener(view -> presenterBinded.onFemaleSelected());

    }

    @Override
    public final Object createPresenter() {
        return new GenderSelectionPresenter(new GenderSelectionInteractor());
    }

    @Override
    public final void setupButtons() {
        // Passes the title and both buttons to the base class's entry animation, with the male
        // button first.
        animateIn(binding.title, new RtButton[]{binding.maleButton, binding.femaleButton});
    }
}
