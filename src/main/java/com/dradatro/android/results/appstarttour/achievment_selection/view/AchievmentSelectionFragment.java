/*
 * Shows the achievement-selection step of the start tour and wires its three options to forward
 * navigation. Through the loader callback it creates the presenter, and in onPresenterReady it
 * attaches itself and sets one shared click listener on every option. A click runs presenter
 * navigateForward, then the view's navigateForward, which animates the content out and, when the
 * animation ends, asks the hosting AppStartTourActivity to advance. onDetach detaches the view
 * from the presenter it kept.
 */
package com.dradatro.android.results.appstarttour.achievment_selection.view;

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
import com.dradatro.android.results.appstarttour.achievment_selection.AchievmentSelectionContract;
import com.dradatro.android.results.appstarttour.achievment_selection.model.AchievmentSelectionInteractor;
import com.dradatro.android.results.appstarttour.achievment_selection.presenter.AchievmentSelectionPresenter;
import com.dradatro.android.results.appstarttour.baseappstarttour.view.BaseAppStartTourFragment;
import com.dradatro.android.results.lite.databinding.FragmentAchievmentSelectionBinding;

public class AchievmentSelectionFragment extends BaseAppStartTourFragment implements AchievmentSelectionContract.View, PresenterLoader.Callback
{
    /**
     * Kept so onDetach can detach this view; it stays null until onPresenterReady runs.
     */
    private AchievmentSelectionContract.Presenter presenter;
    private FragmentAchievmentSelectionBinding binding;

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
                // activity, so the activity call needs both the isAdded and the type check.
                if (isAdded() && getActivity() instanceof AppStartTourActivity)
                {
                    ((AppStartTourActivity) getActivity()).onNavigateForwardClicked();
                }
            }
        };

        // Relies on onCreateView having set binding; called earlier, this throws
        // NullPointerException.
        animateOut(animatorListener, binding.content);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, com.dradatro.android.results.lite.R.layout.fragment_achievment_selection, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach()
    {
        // presenter is still null if the loader never delivered one, so the guard avoids a
        // NullPointerException.
        if (presenter != null)
        {
            presenter.onViewDetached();
        }
        super.onDetach();
    }

    @Override
    public final BasePresenter createPresenter()
    {
        return new AchievmentSelectionPresenter(new AchievmentSelectionInteractor());
    }

    @Override
    public final void onPresenterReady(BasePresenter p)
    {
        AchievmentSelectionPresenter presenter = (AchievmentSelectionPresenter)p;
        this.presenter = presenter;
        this.presenter.onViewAttached(this);

        {
            final AchievmentSelectionPresenter presenter1 = presenter;

            // One listener serves all three options, so every choice leads to the same navigation
            // and no choice is recorded.
            View.OnClickListener listener =  view -> presenter1.navigateForward();

            binding.firstOption.setOnClickListener(listener);

            binding.secondOption.setOnClickListener(listener);

            binding.thirdOption.setOnClickListener(listener);

        }
    }

    @Override
    public final void animateIn()
    {
        // Needs binding from onCreateView; the header and the three options are passed in
        // on-screen order.
        animateViewsIn(binding.header, binding.firstOption, binding.secondOption, binding.thirdOption);
    }
}
