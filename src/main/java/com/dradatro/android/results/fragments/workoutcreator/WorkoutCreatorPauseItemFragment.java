/*
 * Shows a rest countdown inside the workout creator, reusing the pause page but with a fixed title
 * and both hint views hidden. Timer ticks arrive through setRemainingSeconds, which updates the
 * inherited remainingSeconds, the countdown text and the animator state, and posts a "countdown"
 * voice event when five seconds remain.
 */
package com.dradatro.android.results.fragments.workoutcreator;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dradatro.android.results.R;
import com.dradatro.android.results.fragments.workoutpager.PauseItemFragment;
import com.dradatro.android.results.modules.workout.workoutcreatoritem.WorkoutCreatorPauseItem;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

public class WorkoutCreatorPauseItemFragment extends PauseItemFragment {

    @BindView(R.id.pauseItemHint)
    View pauseItemHint;

    @BindView(R.id.swipeHint)
    View swipeHint;

    /**
     * Stores the item as a serializable argument under "workoutItem", so it stays with the
     * fragment's arguments when the system recreates the fragment.
     */
    public static WorkoutCreatorPauseItemFragment newInstance(WorkoutCreatorPauseItem workoutItem) {
        WorkoutCreatorPauseItemFragment fragment = new WorkoutCreatorPauseItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("workoutItem", workoutItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title.setText(2131428256);

        pauseItemHint.setVisibility(View.GONE);
        swipeHint.setVisibility(View.GONE);
    }

    @Override
    protected final int getLayoutId() {
        return 2130968727;
    }

    @Override
    protected final void announceRemaining() {
        if (remainingSeconds == 5) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("countdown"));
        }
    }

    @Override
    public final void setRemainingSeconds(int seconds) {
        // A tick equal to totalSeconds only starts the animator from zero; remainingSeconds and
        // the text stay unchanged.
        if (seconds == totalSeconds) {
            countdownAnimator.start();
            running = true;
        }

        if (seconds < totalSeconds) {
            remainingSeconds = seconds;
            countdownText.setText(String.valueOf(remainingSeconds));
            // A first tick below totalSeconds, as when the page appears mid-rest, starts the
            // animator and seeks it: totalSeconds 30 and seconds 25 give 5000 ms played.
            if (!running) {
                countdownAnimator.start();
                running = true;
                countdownAnimator.setCurrentPlayTime((totalSeconds - seconds) * 1000);
            }
        }

        // Tests the stored value, which only changes on ticks below totalSeconds.
        if (remainingSeconds == 5) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("countdown"));
        }

    }
}
