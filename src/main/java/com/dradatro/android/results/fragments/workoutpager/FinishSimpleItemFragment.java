/*
 * Shows the last workout page, takes its caption from the fragment arguments, and animates it as
 * the pager scrolls. When FinishItemFragmentShown arrives, the icon shrinks and the caption fades
 * upward. Once the caption animation ends, WorkoutFinishedEvent is posted and the host activity
 * finishes with a fade.
 */
package com.dradatro.android.results.fragments.workoutpager;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.ui.BakedBezierInterpolator;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.activities.workout.WorkoutActivity;
import com.dradatro.android.results.events.FinishItemFragmentShown;
import com.dradatro.android.results.events.WorkoutFinishedEvent;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment;
import com.dradatro.android.results.util.ResultsUtils;

import de.greenrobot.event.EventBus;

public class FinishSimpleItemFragment extends BaseItemFragment
{
    @BindView(R.id.preview_container) View previewContainer;
    @BindView(R.id.previewText) TextView previewText;
    @BindView(R.id.upIndicator) View upIndicator;
    @BindView(R.id.titleContainer) View titleContainer;
    @BindView(R.id.icon) View icon;
    @BindView(R.id.text) TextView text;

    private String bottomCaption;
    private View rootView;

    /**
     * The caption and the auto-workout flag travel in the argument bundle, so they survive
     * fragment recreation and are read back in onViewCreated.
     */
    public static FinishSimpleItemFragment newInstance(String bottomCaption, boolean isAutoWorkout)
    {
        FinishSimpleItemFragment ret = new FinishSimpleItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bottomCaption", bottomCaption);
        bundle.putBoolean("autoWorkout", isAutoWorkout);
        ret.setArguments(bundle);
        return ret;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        // Default caption for when there are no arguments; the getString fallback below also
        // covers a bundle that lacks the key.
        bottomCaption = getString(R.string.finish);

        if (getArguments() != null)
        {
            bottomCaption = getArguments().getString("bottomCaption", getString(R.string.finish));
            boolean isAutoWorkout = getArguments().getBoolean("autoWorkout", false);
            // Auto workouts hide the up indicator; without arguments it keeps the visibility set
            // in the layout.
            upIndicator.setVisibility(isAutoWorkout?View.GONE:View.VISIBLE);
        }
        text.setText(bottomCaption);
        previewText.setText(bottomCaption);
    }

    @Override
    public void applyProgress(float v)
    {
        previewContainer.setAlpha(ResultsUtils.interpolateFadeOut(1, 0, 1f - v));
        // The offset grows linearly with v, up to containerTop plus half the container height
        // minus half the preview height. With containerTop 100, containerHeight 400 and a preview
        // 80 high, v = 1 gives 100 + 200 - 40 = 260 and v = 0.5 gives 130.
        previewContainer.setTranslationY((containerTop + (containerHeight / 2) - (previewContainer.getHeight() / 2)) * v);

        // Icon scale, icon rotation (between -180 and 0) and title alpha all take the same 1 - v
        // fraction, so they move in step with the preview.
        icon.setScaleX(ResultsUtils.interpolate(0, 1, 1f - v));
        icon.setScaleY(ResultsUtils.interpolate(0, 1, 1f - v));
        icon.setRotation(ResultsUtils.interpolate(-180, 0, 1f - v));

        titleContainer.setAlpha(ResultsUtils.interpolateFadeIn(0, 1, 1f - v));
    }

    private void startFinishAnimation()
    {
        // Hides the overlay at once, but only when the host is a WorkoutActivity.
        if (this.getActivity() instanceof WorkoutActivity) ((WorkoutActivity)this.getActivity()).overlayView.setAlpha(0);
        icon.animate().scaleX(0).scaleY(0).setStartDelay(1000).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();
        // Same 1000 ms delay and 300 ms duration as the icon, so the listener on this animation
        // alone marks the end of both.
        text.animate().alpha(0).translationYBy(-150).setStartDelay(1000).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance())
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // The activity can be gone by the time the 1.3 s sequence ends; then
                        // nothing is posted or finished.
                        if(getActivity() != null)
                        {
                            EventBus.getDefault().post(new WorkoutFinishedEvent());
                            getActivity().finish();
                            getActivity().overridePendingTransition(com.facebook.android.R.anim.abc_fade_in, com.facebook.android.R.anim.abc_fade_out);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {
                    }
                }).start();
    }


    @Override
    public void onEvent(FinishItemFragmentShown event)
    {
        super.onEvent(event);
        startFinishAnimation();
    }
}
