/*
 * Shows the achievement-selection step of the start tour and routes button taps to its presenter.
 * onCreateView inflates the data-binding layout and keeps the binding. onPresenterReady,
 * animateViewsIn and navigateForward all read that binding, so they need the view to exist first.
 * When onPresenterReady receives the presenter, the fragment attaches itself and wires the three
 * buttons. A tap stores a choice and comes back as navigateForward, which animates the buttons out
 * and then asks the hosting AppStartTourActivity to advance.
 */
package com.dradatro.android.results.features.appstarttour.achievment_selection.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.results.features.appstarttour.AppStartTourActivity;
import com.dradatro.android.results.features.appstarttour.achievment_selection.AchievmentSelectionContract;
import com.dradatro.android.results.features.appstarttour.achievment_selection.model.AchievmentSelectionInteractor;
import com.dradatro.android.results.features.appstarttour.achievment_selection.presenter.AchievmentSelectionPresenter;
import com.dradatro.android.results.features.appstarttour.baseappstarttour.view.BaseAppStartTourFragment;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.FragmentAchievmentSelectionBinding;

public class AchievmentSelectionFragment extends BaseAppStartTourFragment implements AchievmentSelectionContract.View {
    private FragmentAchievmentSelectionBinding binding;
    private AchievmentSelectionContract.Presenter presenter;

    /**
     * Static entry points for the click listener classes, each passing one tap to the matching
     * presenter method.
     */
    static final void clickLoseWeight(AchievmentSelectionPresenter presenter2) {
        presenter2.selectLoseWeight();
    }

    static final void clickMuscleUp(AchievmentSelectionPresenter presenter2) {
        presenter2.selectMuscleUp();
    }

    static final void clickStayFit(AchievmentSelectionPresenter presenter2) {
        presenter2.selectStayFit();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the returned root is added to the container by the
        // fragment machinery, not here.
        this.binding = (FragmentAchievmentSelectionBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_achievment_selection, viewGroup, false, DataBindingUtil.getDefaultComponent());
        return this.binding.getRoot();
    }

    @Override
    public void onDetach() {
        // presenter stays null until onPresenterReady has run, so a detach before that skips the
        // call.
        if (this.presenter != null) {
            this.presenter.onViewDetached();
        }
        super.onDetach();
    }

    @Override
    public final void onPresenterReady(Object obj) {
        // The cast throws ClassCastException if the object is any other type.
        AchievmentSelectionPresenter achievmentSelectionPresenter = (AchievmentSelectionPresenter) obj;
        this.presenter = achievmentSelectionPresenter;
        // The view is attached before the buttons get listeners, so any tap that reaches the
        // presenter finds the view already attached.
        this.presenter.onViewAttached(this);
        // Button order differs from choice order: secondButton stores muscle_up, firstButton
        // lose_weight and thirdButton stay_fit.
        this.binding.secondButton.setOnClickListener(new AchievmentSelectionFragment$$Lambda$0(achievmentSelectionPresenter));
        this.binding.firstButton.setOnClickListener(new AchievmentSelectionFragment$$Lambda$1(achievmentSelectionPresenter));
        this.binding.thirdButton.setOnClickListener(new AchievmentSelectionFragment$$Lambda$2(achievmentSelectionPresenter));
    }

    @Override
    public void navigateForward() {
        animateOut(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The animation can end after the fragment has been removed. isAdded guards
                // against that, and instanceof is false when getActivity returns null or a
                // different activity.
                if (AchievmentSelectionFragment.this.isAdded() && (AchievmentSelectionFragment.this.getActivity() instanceof AppStartTourActivity)) {
                    ((AppStartTourActivity) AchievmentSelectionFragment.this.getActivity()).onNavigateForwardClicked();
                }
            }
        }, this.binding.buttonContainer);
    }

    @Override
    public final Object createPresenter() {
        // Each call builds a new presenter with its own settings-backed interactor.
        return new AchievmentSelectionPresenter(new AchievmentSelectionInteractor());
    }

    @Override
    public final void animateViewsIn() {
        animateIn(this.binding.titleText, this.binding.secondButton, this.binding.firstButton, this.binding.thirdButton);
    }
}
