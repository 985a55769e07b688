/*
 * Shows the gender-choice screen of the app start tour and acts as the View for
 * GenderSelectionPresenter. onCreateView inflates the data-binding layout, setupViews animates the
 * title and buttons in, and attachPresenter connects the presenter and wires both buttons to its
 * handlers. When the presenter asks to navigate, the fragment plays its exit animation on the
 * content view. Once the animation ends, it asks the hosting AppStartTourActivity to advance. The
 * binding field is set in onCreateView and read by setupViews, attachPresenter and the navigation
 * method, so they must run after it.
 */
package com.dradatro.android.results.appstarttour.gender_selection.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.presenter.PresenterLoader;
import com.dradatro.android.results.appstarttour.AppStartTourActivity;
import com.dradatro.android.results.appstarttour.baseappstarttour.view.BaseAppStartTourFragment;
import com.dradatro.android.results.appstarttour.gender_selection.GenderSelectionContract;
import com.dradatro.android.results.appstarttour.gender_selection.model.GenderSelectionInteractor;
import com.dradatro.android.results.appstarttour.gender_selection.presenter.GenderSelectionPresenter;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.FragmentGenderSelectionBinding;

public class GenderSelectionFragment extends BaseAppStartTourFragment implements GenderSelectionContract.View, PresenterLoader.Callback {

  private FragmentGenderSelectionBinding binding;

  @Override public void navigateForwardWithBackgroundChange(int newBackgroundRes) {
    startExitAnimation(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The animation ends asynchronously, so by then the fragment may be detached or hosted by
        // another activity type. This check avoids calling into a missing or different activity.
        if (isAdded() && getActivity() instanceof AppStartTourActivity) {
          ((AppStartTourActivity) getActivity()).onNavigateForwardClicked();
        }
      }
    }, binding.content);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Passing false means the container only supplies layout parameters, and the fragment
    // framework adds the returned root view itself.
    binding = (FragmentGenderSelectionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_gender_selection, container, false);
    return binding.getRoot();
  }

  @Override public final void setupViews() {
    animateViewsIn(binding.title, binding.maleButton, binding.femaleButton);
  }

  @Override public final void attachPresenter(BasePresenter presenter) {
    // Assumes the presenter passed in is the GenderSelectionPresenter built by createPresenter;
    // any other type throws ClassCastException.
    GenderSelectionPresenter genderSelectionPresenter = (GenderSelectionPresenter) presenter;
    genderSelectionPresenter.attachView(this);
    // Each listener captures the presenter, so a tap goes straight to its handler.
    binding.maleButton.setOnClickListener(view -> genderSelectionPresenter.onMaleSelected());
    binding.femaleButton.setOnClickListener(view -> genderSelectionPresenter.onFemaleSelected());
  }

  @Override public final BasePresenter createPresenter() {
    return new GenderSelectionPresenter(new GenderSelectionInteractor());
  }
}
