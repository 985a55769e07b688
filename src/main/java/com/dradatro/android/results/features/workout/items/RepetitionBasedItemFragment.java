/*
 * Shows an exercise counted by repetitions, with elapsed time only as text and no countdown.
 * setBottomLeftText posts the text on the default EventBus and also sets the local label, so
 * subscribers and the fragment show the same value. resetTime clears it, setDisplayedTime formats
 * it, and resumeTime does nothing. onViewCreated ties the video view's media player listener to
 * handleOnboarding, which reveals the onboarding layout only while the manager has not recorded it
 * as shown.
 */
package com.dradatro.android.results.features.workout.items;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dradatro.android.formatter.DurationFormatter;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.results.features.workout.events.WorkoutFragmentBottomLeftTextChangedEvent;
import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment;
import com.dradatro.android.results.lite.R2;
import com.dradatro.android.results.modules.workout.workoutitem.RepetitionBasedItem;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
public class RepetitionBasedItemFragment extends WorkoutItemFragment implements TimedWorkoutItem {

    /**
     * The layout may lack this view, so the binding uses an optional lookup and every use is
     * null-checked.
     */
    @BindView(R2.id.onboarding_layout)
    @Nullable
    public View onboardingView;
    @BindView(R2.id.bottom_left_text)
    public TextView bottomLeftTextView;

    public static RepetitionBasedItemFragment newInstance(RepetitionBasedItem repetitionBasedItem) {
        RepetitionBasedItemFragment fragment = new RepetitionBasedItemFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("workoutItem", repetitionBasedItem);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The event is posted even when the label is unbound, so subscribers still get updates.
     */
    public void setBottomLeftText(String text) {
        EventBus.getDefault().post(new WorkoutFragmentBottomLeftTextChangedEvent(text));

        if (bottomLeftTextView != null) {
            bottomLeftTextView.setText(text);
        }
    }

    @Override public String getExerciseId(){
        return exercise.id;
    }

    /**
     * The shown flag is set even when the onboarding view is absent, so later calls return early.
     */
    public void handleOnboarding() {
        if (OnboardingManager.getInstance().isDisabled()
                || OnboardingManager.getInstance().wasShown(getActivity(), 17)) {
            return;
        }
        if (onboardingView != null) {
            onboardingView.setVisibility(View.VISIBLE);
        }
        OnboardingManager.getInstance().setShown(getActivity(), 17);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The video view gets the onboarding view (possibly null), and each media player callback
        // goes to handleOnboarding.
        videoView.setOnboardingView(onboardingView);
        videoView.mediaPlayerListener = player -> handleOnboarding();
    }

    @Override public void resetTime() {
        setBottomLeftText("");
    }

    @Override public void resumeTime(int secondsElapsed) {
        //do nothing
    }

    @Override public void setDisplayedTime(int secondsElapsed) {
        // Seconds are converted to milliseconds before formatting, so 75 s is passed as 75000.
        setBottomLeftText(DurationFormatter.format(secondsElapsed * 1000));
    }
}
