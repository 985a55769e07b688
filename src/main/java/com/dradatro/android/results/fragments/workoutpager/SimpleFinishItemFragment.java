/*
 * Shows the last page of the workout pager, with a caption and an icon. When
 * FinishItemFragmentShown arrives, it hides the pager indicator, waits 1 s, shrinks the icon and
 * slides the caption up, and posts WorkoutFinishedEvent once the caption animation ends. Page
 * arguments can set the caption and hide the up indicator, and applyTransition drives the preview
 * and icon from the pager transition value.
 */
package com.dradatro.android.results.fragments.workoutpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.results.activities.workout.WorkoutActivity;
import com.dradatro.android.results.events.FinishItemFragmentShown;
import com.dradatro.android.results.events.WorkoutFinishedEvent;
import com.dradatro.android.results.events.chromecast.ShowWorkoutPresentationEvent;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment;
import com.dradatro.android.results.modules.workout.workoutitem.SimpleFinishItem;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleFinishItemFragment extends BaseItemFragment {
    /**
     * Starts as a string resource and is replaced by the "bottomCaption" argument when one is
     * given.
     */
    private String bottomCaption;
    @BindView(2132017971)
    View icon;
    @BindView(2132017967)
    View previewContainer;
    @BindView(2132017969)
    TextView previewText;
    @BindView(2132017972)
    TextView text;
    @BindView(2132017970)
    View titleContainer;
    @BindView(2132017968)
    View upIndicator;

    public static SimpleFinishItemFragment newInstance(SimpleFinishItem simpleFinishItem) {
        SimpleFinishItemFragment simpleFinishItemFragment = new SimpleFinishItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("workoutItem", simpleFinishItem);
        simpleFinishItemFragment.setArguments(bundle);
        return simpleFinishItemFragment;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FinishItemFragmentShown finishItemFragmentShown) {
        super.onEvent(finishItemFragmentShown);
        // Only a WorkoutActivity host exposes pagerIndicator, so other hosts skip the hiding step.
        if (getActivity() instanceof WorkoutActivity) {
            ((WorkoutActivity) getActivity()).pagerIndicator.setAlpha(0.0f);
        }
        this.icon.animate().scaleX(0.0f).scaleY(0.0f).setStartDelay(1000).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();
        // WorkoutFinishedEvent is posted only from this listener, after the 1000 ms delay and the
        // 300 ms animation; the icon runs on the same timing.
        this.text.animate().alpha(0.0f).translationYBy(-150.0f).setStartDelay(1000).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                EventBus.getDefault().post(new WorkoutFinishedEvent());
            }
        }).start();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.bottomCaption = getString(2131427728);
        if (getArguments() != null) {
            // Without arguments the resource default stays in place; with arguments a missing
            // "bottomCaption" falls back to the same default.
            this.bottomCaption = getArguments().getString("bottomCaption", getString(2131427728));
            // An auto workout hides the up indicator (8 is GONE); otherwise it stays visible (0).
            this.upIndicator.setVisibility(getArguments().getBoolean("autoWorkout", false) ? 8 : 0);
        }
        this.text.setText(this.bottomCaption);
        // The preview and the main text always show the same caption.
        this.previewText.setText(this.bottomCaption);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A sticky post stays on EventBus, so subscribers that register after this still
            // receive it.
            EventBus.getDefault().postSticky(new ShowWorkoutPresentationEvent(false));
        }
    }

    @Override
    public final void applyTransition(float f) {
        // Preview alpha uses an ease-out of 1 - f.
        this.previewContainer.setAlpha(ResultsUtils.easeOut(1.0f - f));
        // Offset grows in proportion to f; the container height is halved with integer division.
        // Example: previewStartY 600, itemHeight 400 and height 100 give 750 at f = 1 and 375 at f
        // = 0.5.
        this.previewContainer.setTranslationY((this.previewStartY + this.itemHeight / 2 - this.previewContainer.getHeight() / 2) * f);
        // Icon scale, rotation (between -180 and 0 degrees) and the title alpha all follow 1 - f.
        this.icon.setScaleX(ResultsUtils.interpolate(0.0f, 1.0f, 1.0f - f));
        this.icon.setScaleY(ResultsUtils.interpolate(0.0f, 1.0f, 1.0f - f));
        this.icon.setRotation(ResultsUtils.interpolate(-180.0f, 0.0f, 1.0f - f));
        this.titleContainer.setAlpha(ResultsUtils.easeInOut(1.0f - f));
    }
}
