/*
 * Shows the recovery pause between workout-creator exercises, using the base pause layout with the
 * title set to recovery and both hint views hidden. setDisplayedTime turns the ticker's seconds
 * value into the number shown and keeps the countdown animator in step with it.
 */
package com.dradatro.android.results.features.workoutcreator.workout;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dradatro.android.results.features.workout.items.fragments.PauseItemFragment;
import com.dradatro.android.results.lite.R;

public class WorkoutCreatorPauseItemFragment extends PauseItemFragment {

    @BindView(R.id.pauseItemHint)
    public View pauseItemHint;

    @BindView(R.id.swipeHint)
    public View swipeHint;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pause_item;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title.setText(R.string.recovery);
        pauseItemHint.setVisibility(View.GONE);
        swipeHint.setVisibility(View.GONE);
    }

    @Override
    public void setDisplayedTime(int seconds) {
        // With a 30 s pause and seconds = 10, this gives 20, which is displayed. If the animator
        // has not started yet, it starts and seeks to (30 − 20) × 1000 = 10,000 ms.
        int elapsedSeconds = this.pauseDurationSeconds - seconds;
        // Reached when seconds is 0; the animator is started and marked as started.
        if (elapsedSeconds == this.pauseDurationSeconds) {
            this.countdownAnimator.start();
            this.countdownAnimationStarted = true;
        }
        // Holds only while seconds is above 0, so the text and remainingSeconds stop changing once
        // the value reaches 0.
        if (elapsedSeconds < this.pauseDurationSeconds) {
            this.remainingSeconds = elapsedSeconds;
            this.countdownText.setText(String.valueOf(elapsedSeconds));
            if (!this.countdownAnimationStarted) {
                this.countdownAnimator.start();
                this.countdownAnimationStarted = true;
                this.countdownAnimator.setCurrentPlayTime((this.pauseDurationSeconds - elapsedSeconds) * 1000);
            }
        }
    }
}
