/*
 * Shows the closing page of a creator workout, where the user rates it by tapping one of three
 * buttons, each of which posts a WorkoutFinishedEvent carrying "easy", "medium" or "hard". The
 * buttons start hidden and pushed down, and animateButtonsIn fades them in with a stagger once a
 * FinishItemFragmentShown event arrives. Because that event can come before the views are bound,
 * onEvent then only sets shouldAnimateOnShow, and onViewCreated runs the animation later.
 * applySlideOffset fades and moves the title and background as the page slides.
 */
package com.dradatro.android.results.features.workoutcreator.workout;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.dradatro.android.login.BR;
import com.dradatro.android.results.features.workout.events.FinishItemFragmentShown;
import com.dradatro.android.results.features.workout.events.WorkoutFinishedEvent;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.modules.workout.workoutcreatoritem.WorkoutCreatorFinishItem;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkoutCreatorFinishItemFragment extends BaseItemFragment {

    /**
     * Read from the "workoutItem" argument in onViewCreated; both animation paths call
     * isTrainingPlan on it.
     */
    public WorkoutCreatorFinishItem workoutItem;

    @BindView(R.id.title) public View title;
    @BindView(R.id.background) public View background;
    @BindView(R.id.caption) public View caption;
    @BindView(R.id.adapt_training_plan_text) public TextView adaptTrainingPlanText;
    /**
     * Set when the shown event arrived while caption was still null, so onViewCreated plays the
     * entrance itself.
     */
    public boolean shouldAnimateOnShow;

    /**
     * Order is easy, right, hard, matching the indices 0 to 2 used for the start offsets and start
     * delays.
     */
    @BindViews({R.id.button_easy, R.id.button_right, R.id.button_hard}) public List<TextView> buttons;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments().containsKey("workoutItem")) {
            workoutItem = (WorkoutCreatorFinishItem) getArguments().getSerializable("workoutItem");
        }

        // These start offsets of 600, 400 and 200 pixels are animated back to 0 in
        // animateButtonsIn.
        buttons.get(0).setTranslationY(600);
        buttons.get(1).setTranslationY(400);
        buttons.get(2).setTranslationY(200);

        buttons.get(0).setAlpha(0f);
        buttons.get(1).setAlpha(0f);
        buttons.get(2).setAlpha(0f);

        if (shouldAnimateOnShow) {
            animateButtonsIn();
            if (!workoutItem.isTrainingPlan()) {
                adaptTrainingPlanText.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEvent(FinishItemFragmentShown event) {
        super.onEvent(event);
        //this is for a race condition where the event is posted we can get already before we created our views...
        if (caption != null) {
            animateButtonsIn();
            setAdaptTrainingPlanVisible(workoutItem.isTrainingPlan());
        } else {
            shouldAnimateOnShow = true;
        }
    }

    /**
     * The caption fades in over 200 ms; each button rises over 300 ms, starting 0, 100 and 200 ms
     * after the call.
     */
    public final void animateButtonsIn() {
        caption.animate().alpha(1f).setDuration(200).start();
        buttons.get(0).animate().alpha(1f).translationY(0).setDuration(300).setInterpolator(BakedBezierInterpolator.INSTANCE).start();
        buttons.get(1).animate().alpha(1f).translationY(0).setDuration(300).setStartDelay(100).setInterpolator(BakedBezierInterpolator.INSTANCE).start();
        buttons.get(2).animate().alpha(1f).translationY(0).setDuration(300).setStartDelay(200).setInterpolator(BakedBezierInterpolator.INSTANCE).start();
    }

    @OnClick(R.id.button_easy)
    public void onEasyClick() {
        postWorkoutFinished("easy");
    }

    @OnClick(R.id.button_right)
    public void onRightClick() {
        // The middle button reports "medium", not "right".
        postWorkoutFinished("medium");
    }

    @OnClick(R.id.button_hard)
    public void onHardClick() {
        postWorkoutFinished("hard");
    }

    public final void postWorkoutFinished(String feedback) {
        EventBus.getDefault().post(new WorkoutFinishedEvent(feedback));
    }

    /**
     * Only ever hides the text: passing true leaves its current visibility as it is.
     */
    public final void setAdaptTrainingPlanVisible(boolean visible) {
        if (!visible) {
            adaptTrainingPlanText.setVisibility(View.GONE);
        }
    }

    @Override
    public void applySlideOffset(float slideOffset) {
        title.setAlpha(BR.lerp(1f, 0f, 1.0f - slideOffset));
        // Moves the title down in proportion to slideOffset, up to (pageOffsetY + pageHeight / 2)
        // minus half its height; e.g. pageOffsetY 100, pageHeight 800 and a 60 px title give 470
        // at offset 1 and 235 at offset 0.5.
        title.setTranslationY(((pageOffsetY + pageHeight / 2) - title.getHeight() / 2) * slideOffset);
        background.setAlpha(BR.lerp(0f, 1.0f, slideOffset));
    }
}
