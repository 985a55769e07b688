/*
 * Shows a rest period as a countdown: a circular progress view animated from 1 to 0 over the
 * item's duration, a seconds label, and a checkmark once time is up. The host drives it through
 * TimedWorkoutItem calls. setDisplayedTime starts the animator on its first call and plays the
 * finish animation at the end, resetTime returns to the initial state, and pauseCountdown and
 * resumeCountdown save and restore the animator's play time. onViewCreated must run first because
 * it creates countdownAnimator, which every timing method uses. The countdownRunning and finished
 * flags keep the start and finish steps from repeating.
 */
package com.dradatro.android.results.features.workout.items;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dradatro.android.groupsui.BR;
import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.R2;
import com.dradatro.android.results.modules.workout.workoutitem.PauseItem;
import com.dradatro.android.results.ui.CircularProgressView;

import java.util.Locale;

@SuppressWarnings("unused")
public class PauseItemFragment extends WorkoutItemFragment implements TimedWorkoutItem {

    @BindView(R2.id.pause_countdown_progress)
    public CircularProgressView countdownProgress;
    @BindView(R2.id.pause_countdown)
    public TextView countdownText;
    @BindView(R2.id.checkmark)
    public ImageView checkmark;
    @BindView(R2.id.pause_item_title)
    public View pauseTitle;
    @BindView(R2.id.pause_progress_background)
    public View progressBackground;
    @BindView(R2.id.content_wrapper)
    public ViewGroup contentWrapper;
    @BindView(R2.id.content)
    public ViewGroup content;

    /**
     * Copied from the inherited durationSeconds in onViewCreated; it is 0 before that.
     */
    public int countdownSeconds;
    public boolean countdownRunning;
    /**
     * Set to countdownSeconds minus the elapsed seconds; setDisplayedTime shows it in the label.
     */
    public int remainingSeconds = 0;

    public ObjectAnimator countdownAnimator;

    public boolean finished;

    public View rootView;

    /**
     * Play-time offset in milliseconds, captured by pauseCountdown for resumeCountdown.
     */
    public long savedPlayTime;

    public static PauseItemFragment newInstance(PauseItem pauseWorkoutItem) {
        PauseItemFragment fragment = new PauseItemFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("workoutItem", pauseWorkoutItem);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Once the checkmark has shown, the animator stays stopped so the progress ring does not start
     * again.
     */
    @Override public void resumeCountdown(){
        super.resumeCountdown();

        if (!finished) {
            countdownAnimator.setCurrentPlayTime(savedPlayTime);
            countdownAnimator.start();
        }
    }

    /**
     * The shadow value uses 1 - multi * 3, which reaches 0 at multi 1/3. For example, multi 0.2
     * gives 0.4.
     */
    @Override public void setShadowProgress(float multi){
        if (shadow != null) {
            shadow.setAlpha(BR.lerp(0, 1, 1 - multi * 3));
        }
    }

    /**
     * The play time is read before cancel so the saved offset is where the ring stopped.
     */
    @Override public void pauseCountdown(){
        super.pauseCountdown();

        savedPlayTime = countdownAnimator.getCurrentPlayTime();

        countdownAnimator.cancel();
    }

    /**
     * topView moves halfHeight * multi / 2.3, so halfHeight 920 at multi 1 gives 400 px. Its alpha
     * is 0.5 - 0.5 * sqrt(1 - multi): 0 at multi 0, 0.25 at 0.75 and 0.5 at 1, so it is never more
     * than half opaque.
     */
    @Override public void setTransitionProgress(float multi) {
        if (topView != null) {
            topView.setTranslationY(halfHeight * multi / 2.3f);
            topView.setAlpha((float) (-.5f * Math.sqrt(1 - multi) + .5f));
        }

        if (content != null) {
            content.setAlpha(BR.lerp(0, 1, 1 - multi));
        }

        if (pauseTitle != null) {
            pauseTitle.setAlpha(BR.lerp(0, 1, 1 - multi));
        }
    }

    /**
     * A pause shows no video, so download state changes are ignored.
     */
    @Override public void setVideoDownloadState(int downloadState){
    }

    @Override public String getExerciseId() {
        return exercise.id;
    }

    @SuppressLint("AnimatorKeep")
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        playIcon.setVisibility(View.GONE);

        // This runs after layout, so imageView.getHeight() is measured. topView is scaled to 0.47
        // and moved down by half the image height.
        rootView.post(new Runnable() {
            @Override public void run() {
                if (topView != null) {
                    topView.setScaleX(0.47f);
                    topView.setScaleY(0.47f);

                    if (imageView != null) {
                        topView.setTranslationY(imageView.getHeight() / 2f);
                    }
                }

                if (goal != null) {
                    goal.setScaleX(0.7f);
                    goal.setScaleY(0.7f);
                }
            }
        });

        countdownSeconds = durationSeconds;

        goal.setText(BR.formatDuration(getContext(), countdownSeconds));

        imageView.setImageResource(R.color.primary);

        // The animator calls setCurrentProgress on the progress view through the "currentProgress"
        // property name. A linear interpolator over countdownSeconds * 1000 ms (30 s gives 30000
        // ms) keeps the ring's fraction in step with elapsed time.
        countdownAnimator = ObjectAnimator.ofFloat(countdownProgress, "currentProgress", 1f, 0f);
        countdownAnimator.setDuration(countdownSeconds * 1000);
        countdownAnimator.setInterpolator(new LinearInterpolator());

        // This must follow the animator's creation, because resetTime cancels it.
        resetTime();
    }

    /**
     * Cancels both animations, restores the full background scale, shows the full seconds count
     * and clears both flags, so the next setDisplayedTime starts the countdown again.
     */
    @Override public void resetTime() {
        if (checkmark != null && countdownText != null) {
            checkmark.setVisibility(View.GONE);
            countdownText.setAlpha(1);
        }

        countdownAnimator.cancel();
        progressBackground.animate().cancel();
        progressBackground.setScaleX(1f);
        progressBackground.setScaleY(1f);
        countdownRunning = false;
        finished = false;

        countdownText.setText(String.format(Locale.getDefault(), "%d", countdownSeconds));
        countdownProgress.setCurrentProgress(0);
    }

    /**
     * Only acts while a countdown is running. It starts the animator, then seeks to the elapsed
     * time: for example, 12 s of 30 gives a play time of 12000 ms, or progress 0.6.
     */
    @Override public void resumeTime(int secondsElapsed) {
        if (countdownRunning) {
            remainingSeconds = countdownSeconds - secondsElapsed;
            countdownAnimator.start();
            countdownAnimator.setCurrentPlayTime(secondsElapsed * 1000);
        }
    }

    /**
     * While time remains, the label shows what is left (30 s with 12 elapsed shows "18"), and the
     * first call starts and seeks the animator. At or past the end, the finish step runs once: the
     * label fades, the background shrinks to half, and the checkmark grows from scale 0 after 100
     * ms.
     */
    @Override public void setDisplayedTime(int secondsElapsed) {

        if (secondsElapsed < countdownSeconds) {
            remainingSeconds = countdownSeconds - secondsElapsed;
            countdownText.setText(String.valueOf(remainingSeconds));

            if (!countdownRunning) {
                countdownAnimator.start();
                countdownRunning = true;
                countdownAnimator.setCurrentPlayTime(secondsElapsed * 1000);
            }



        } else if (secondsElapsed >= countdownSeconds) {
            if (!finished) {
                finished = true;

                countdownText.animate().alpha(0).setDuration(200).start();
                progressBackground.animate().scaleX(.5f).scaleY(.5f);

                checkmark.setScaleX(0);
                checkmark.setScaleY(0);
                checkmark.setVisibility(View.VISIBLE);

                checkmark.animate().scaleX(1).scaleY(1).setStartDelay(100).setInterpolator(new DecelerateInterpolator()).setDuration(200).start();
            }
        }
    }

    /**
     * rootView is null before onViewCreated, when no animator exists yet. Becoming visible does
     * not restart the ring; that is left to resumeTime and setDisplayedTime.
     */
    @Keep
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (rootView == null) {
            return;
        }

        if (!isVisibleToUser) {
            countdownAnimator.cancel();
        }
    }
}
