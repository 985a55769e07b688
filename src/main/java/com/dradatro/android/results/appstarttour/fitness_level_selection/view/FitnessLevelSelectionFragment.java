/*
 * Shows the fitness-level step of the start tour and routes any of its three options to forward
 * navigation. The loader callback creates the presenter, and in onPresenterReady the fragment
 * attaches itself and sets one click listener on every option. A click runs presenter
 * navigateForward, then the view's navigateForward, which animates the content out and asks the
 * hosting AppStartTourActivity to advance once the animation ends.
 */
package com.dradatro.android.results.appstarttour.fitness_level_selection.view;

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
import com.dradatro.android.results.appstarttour.fitness_level_selection.FitnessLevelSelectionContract;
import com.dradatro.android.results.appstarttour.fitness_level_selection.model.FitnessLevelSelectionInteractor;
import com.dradatro.android.results.appstarttour.fitness_level_selection.presenter.FitnessLevelSelectionPresenter;
import com.dradatro.android.results.lite.databinding.FragmentFitnessLevelSelectionBinding;

public class FitnessLevelSelectionFragment extends BaseAppStartTourFragment implements FitnessLevelSelectionContract.View, PresenterLoader.Callback
{
    private FragmentFitnessLevelSelectionBinding binding;

    @Override
    public void navigateForward()
    {
        final AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                // The animation can end after the fragment was removed or while it sits in another
                // activity, so the activity call needs both checks.
                if (isAdded() && getActivity() instanceof AppStartTourActivity)
                {
                    ((AppStartTourActivity) getActivity()).onNavigateForwardClicked();
                }
            }
        };

        // Relies on onCreateView having set binding.
        animateOut(animatorListener, binding.content);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, com.dradatro.android.results.lite.R.layout.fragment_fitness_level_selection, container, false);
        return binding.getRoot();
    }

    @Override
    public final void animateIn()
    {
        // Needs binding from onCreateView; the views are passed in on-screen order.
        animateViewsIn(binding.header, binding.firstOption, binding.secondOption, binding.thirdOption);
    }

    @Override
    public final void onPresenterReady(BasePresenter p)
    {
        FitnessLevelSelectionPresenter presenter = (FitnessLevelSelectionPresenter)p;
        // The presenter is held only in this local and in the listeners below, not in a field.
        presenter.onViewAttached(this);

        {
            FitnessLevelSelectionPresenter tmp = presenter;

            // One listener serves all three options, so every choice leads to the same navigation
            // and no choice is recorded.
            View.OnClickListener listener = view -> tmp.navigateForward();

            binding.firstOption.setOnClickListener(listener);

            binding.secondOption.setOnClickListener(listener);

            binding.thirdOption.setOnClickListener(listener);

        }
    }

    @Override
    public final BasePresenter createPresenter()
    {
        // Builds the presenter with a new interactor each time the loader asks for one.
        return new FitnessLevelSelectionPresenter(new FitnessLevelSelectionInteractor());
    }
}
