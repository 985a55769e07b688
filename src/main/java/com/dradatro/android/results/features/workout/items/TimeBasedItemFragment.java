/*
 * Runs one timed exercise page on a per-second timeline. setDisplayedTime receives a second count,
 * moves phase through a five-second get-ready countdown, the exercise countdown and an overtime
 * counter, and animates the bound views at each step. The ring's drain is a separate
 * ObjectAnimator over the exercise duration, kept in step by seeking it to the elapsed exercise
 * time. startTimer, pauseTimer, resumeTime and setUserVisibleHint stop and restart that animator,
 * using savedPlayTime to remember where it was. Most bound views are optional, so every use is
 * null-checked.
 */
package com.dradatro.android.results.features.workout.items;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dradatro.android.groupsui.BR;
import com.dradatro.android.results.features.workout.events.WorkoutFragmentBottomLeftTextChangedEvent;
import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.modules.workout.workoutitem.TimeBasedItem;
import com.dradatro.android.results.ui.CircularProgressView;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class TimeBasedItemFragment extends WorkoutItemFragment implements TimedWorkoutItem {

    @BindView(R.id.item_content)
    @Nullable
    public ViewGroup itemContent;
    @BindView(R.id.content_container_layout)
    @Nullable
    public ViewGroup contentContainerLayout;
    @BindView(R.id.workout_player_countdown_progress)
    @Nullable
    public CircularProgressView countdownProgress;
    @BindView(R.id.workout_player_countdown_text)
    @Nullable
    public TextView bottomLeftTextView;
    @BindView(R.id.additional_time_text)
    @Nullable
    public TextView additionalTimeText;
    @BindView(R.id.workout_player_get_ready_text)
    @Nullable
    public TextView getReadyText;
    @BindView(R.id.workout_player_countdown_progress_background)
    @Nullable
    public View progressBackground;
    @BindView(R.id.workout_player_countdown_progress_background_finished)
    @Nullable
    public View progressBackgroundFinished;
    @BindView(R.id.workout_player_countdown_progress_background_dummy)
    @Nullable
    public View progressBackgroundDummy;
    @BindView(R.id.workout_player_countdown_check_mark)
    @Nullable
    public View checkmark;
    /**
     * When true, the seconds passed to setDisplayedTime count down instead of up and are converted
     * to elapsed seconds first.
     */
    public boolean autoProgress;
    /**
     * Set in onViewCreated and null until then, which setUserVisibleHint uses to tell that the
     * animator does not exist yet.
     */
    public View rootView;
    /**
     * Duration of this item in seconds
     */
    public Integer durationSeconds;
    public ObjectAnimator countdownAnimator;
    /**
     * Remaining time in seconds
     */
    public int remainingTime = 0;
    /**
     * 0 is the get-ready state, 1 the 5-to-1 countdown, 2 the running exercise, and 3 finished
     * with overtime counting; it only increases until resetTime sets it back to 0.
     */
    public int phase;
    /**
     * True once the exercise animator has been started; the timer methods touch the animator only
     * while this is set.
     */
    public boolean isAnimating;
    /**
     * saved time in millis for animation reset when pause/resume
     */
    public long savedPlayTime;

    public static TimeBasedItemFragment newInstance(TimeBasedItem workoutItem) {
        TimeBasedItemFragment fragment = new TimeBasedItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("workoutItem", workoutItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void startTimer() {
        super.startTimer();

        // Seeks to the position saved on pause or when the page was hidden, then resumes draining
        // from there.
        if (isAnimating) {
            countdownAnimator.setCurrentPlayTime(savedPlayTime);
            countdownAnimator.start();
        }
    }

    @Override
    public void pauseTimer() {
        super.pauseTimer();

        if (isAnimating) {
            // Only a started animator's time is saved, so pausing again after a cancel keeps the
            // earlier value.
            if (countdownAnimator.isStarted()) {
                savedPlayTime = countdownAnimator.getCurrentPlayTime();
            }
            countdownAnimator.cancel();
        }
    }

    @Override
    public void onSlideOffset(float slideOffset) {
        super.onSlideOffset(slideOffset);

        if (getReadyText != null) {
            // Both countdown texts fade as the page slides away: the argument is 1 - slideOffset,
            // so offset 0 passes 1 and offset 1 passes 0.
            getReadyText.setAlpha(BR.a(0, 1, 1 - slideOffset));
        }

        if (bottomLeftTextView != null) {
            bottomLeftTextView.setAlpha(BR.a(0, 1, 1 - slideOffset));
        }
    }

    @Override
    public String getExerciseId() {
        return exercise.id;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey("workoutItem")) {
            TimeBasedItem workoutItem = (TimeBasedItem) getArguments().getSerializable("workoutItem");
            autoProgress = workoutItem.isAutoProgress();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        // goalValue comes from the base class and is unboxed in the arithmetic below, so it must
        // be non-null here.
        durationSeconds = goalValue;

        goal.setText(BR.c(getContext(), durationSeconds));

        // The timeline is the exercise plus six leading seconds: seconds 1 to 5 show the get-ready
        // countdown and the exercise starts at second 6, so 30 s gives 36.
        remainingTime = durationSeconds + 6;

        // Drains the ring from full to empty linearly over the whole exercise, for example 30 000
        // ms for 30 s.
        countdownAnimator = ObjectAnimator.ofFloat(countdownProgress, "currentProgress", 1f, 0f);
        countdownAnimator.setDuration(durationSeconds * 1000);
        countdownAnimator.setInterpolator(new LinearInterpolator());

        // Must come after the animator is created, since resetTime cancels it.
        resetTime();
    }

    @Override
    public void resetTime() {
        // Puts the page back in its pre-countdown state: only the empty countdown text and the
        // get-ready text show, the animator is cancelled and phase returns to 0, so the next
        // setDisplayedTime replays from the start.
        if (bottomLeftTextView != null) {
            bottomLeftTextView.setVisibility(View.VISIBLE);
            bottomLeftTextView.setText("");
        }

        if (getReadyText != null) {
            // Cancels a running fade-out first so it cannot hide the text again after it is made
            // visible.
            getReadyText.animate().cancel();
            getReadyText.setVisibility(View.VISIBLE);
            getReadyText.setAlpha(1f);
        }

        if (countdownProgress != null) {
            countdownProgress.setVisibility(View.GONE);
        }

        if (progressBackground != null) {
            progressBackground.setVisibility(View.GONE);
        }

        if (additionalTimeText != null) {
            additionalTimeText.setVisibility(View.GONE);
        }

        if (checkmark != null) {
            checkmark.setVisibility(View.GONE);
        }

        if (progressBackgroundFinished != null) {
            progressBackgroundFinished.setVisibility(View.GONE);
        }

        countdownAnimator.cancel();
        isAnimating = false;

        phase = 0;
    }

    @Override
    public void resumeTime(int seconds) {
        // Starts the animator, then seeks to the elapsed exercise time: 10 seconds puts it 4000 ms
        // in.
        if (isAnimating) {
            countdownAnimator.start();
            countdownAnimator.setCurrentPlayTime((seconds - 6) * 1000);
        }
    }

    @Override
    public void setDisplayedTime(int seconds) {
        // Converts a count-down value to elapsed seconds: with 30 s, an input of 35 becomes 1 and
        // an input of 0 becomes 36.
        if (autoProgress) {
            seconds = durationSeconds + 6 - seconds;
        }
        // No case ends with break, so each call runs the current phase and every later one with
        // the same seconds. A call can therefore go straight from phase 0 to a later phase when
        // seconds is already large, for example when resuming mid-exercise.
        switch (phase) {
            // 5,4,3,2,1
            case 0:
                // first second (we're at 1 now)
                if (seconds == 1) {
                    // At second 1 the get-ready text fades out and is set to GONE once the fade
                    // ends, while "5" pops in from triple size after 200 ms.
                    if (getReadyText != null) {
                        getReadyText.animate().alpha(0)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        getReadyText.setVisibility(View.GONE);
                                    }
                                })
                                .start();
                    }
                    // Only this first digit is posted on the event bus; the later digits just
                    // update the view.
                    EventBus.getDefault().post(new WorkoutFragmentBottomLeftTextChangedEvent("5"));
                    if (bottomLeftTextView != null) {
                        bottomLeftTextView.setText("5");
                    }
                    if (bottomLeftTextView != null) {
                        bottomLeftTextView.setScaleX(3);
                        bottomLeftTextView.setScaleY(3);
                        bottomLeftTextView.setAlpha(0);
                        bottomLeftTextView.animate()
                                .scaleX(1)
                                .scaleY(1)
                                .alpha(1).setDuration(300)
                                .setStartDelay(200)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();
                    }
                    phase = 1;
                }

            case 1:
                // 2,3,4,5
                if (seconds > 1 && seconds < 6) {

                    if (bottomLeftTextView != null) {
                        // Maps seconds 2 to 5 onto the digits 4 to 1.
                        bottomLeftTextView.setText(String.valueOf(6 - seconds));
                    }
                    if (bottomLeftTextView != null) {
                        bottomLeftTextView.setScaleX(2);
                        bottomLeftTextView.setScaleY(2);
                        bottomLeftTextView.setAlpha(0);
                        bottomLeftTextView.animate()
                                .scaleX(1)
                                .scaleY(1)
                                .alpha(1)
                                .setDuration(300)
                                .setStartDelay(0)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();
                    }
                } else if (seconds >= 6) {
                    // exercise start
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // The start animations run only while the activity is alive; the phase
                        // change and the seek below happen either way.
                        if (progressBackground != null) {
                            progressBackground.setScaleX(0);
                            progressBackground.setScaleY(0);
                            progressBackground.setVisibility(View.VISIBLE);
                        }

                        if (bottomLeftTextView != null) {
                            bottomLeftTextView.setScaleX(0);
                            bottomLeftTextView.setScaleY(0);
                            bottomLeftTextView.setAlpha(0);
                            // Shows the full duration as the first value of the exercise
                            // countdown.
                            bottomLeftTextView.setText(String.valueOf(durationSeconds));
                            bottomLeftTextView.animate()
                                    .scaleX(1)
                                    .scaleY(1)
                                    .alpha(1)
                                    .setInterpolator(BakedBezierInterpolator.INSTANCE)
                                    .setDuration(300)
                                    .setStartDelay(200)
                                    .start();
                        }

                        // The real background grows in after 160 ms; TimeBasedItemFragment$2 hides
                        // the dummy when this ends.
                        if (progressBackground != null) {
                            progressBackground.animate()
                                    .scaleX(1)
                                    .scaleY(1)
                                    .setInterpolator(BakedBezierInterpolator.INSTANCE)
                                    .setDuration(300)
                                    .setStartDelay(160)
                                    .setListener(new TimeBasedItemFragment$2(this)).start();
                        }

                        // The dummy grows without delay, ahead of the real background; when it
                        // ends, TimeBasedItemFragment$3 shows the ring filled.
                        if (progressBackgroundDummy != null) {
                            progressBackgroundDummy.setScaleX(0);
                            progressBackgroundDummy.setScaleX(0);
                            progressBackgroundDummy.setScaleY(0);
                            progressBackgroundDummy.setVisibility(View.VISIBLE);
                            progressBackgroundDummy.animate()
                                    .scaleX(1)
                                    .scaleY(1)
                                    .setInterpolator(BakedBezierInterpolator.INSTANCE)
                                    .setDuration(300)
                                    .setListener(new TimeBasedItemFragment$3(this))
                                    .start();
                            countdownAnimator.start();
                            isAnimating = true;
                        }
                    }
                    phase = 2;
                    // Seeks the ring to the elapsed exercise time, so entering at second 6 starts
                    // at 0 ms and entering later skips ahead.
                    countdownAnimator.setCurrentPlayTime((seconds - 6) * 1000);
                }
            case 2:
                if (seconds >= 6 && seconds < durationSeconds + 6) {
                    // counting down till exercise end
                    remainingTime = durationSeconds - seconds + 6;
                    if (bottomLeftTextView != null) {
                        bottomLeftTextView.setText(String.valueOf(remainingTime));
                    }
                } else if (seconds >= durationSeconds + 6) {
                    // At or past the end, the ring is replaced by the finished background, the
                    // progress background shrinks away and the checkmark spins in.
                    if (countdownProgress != null) {
                        countdownProgress.setVisibility(View.GONE);
                    }
                    if (progressBackgroundFinished != null) {
                        progressBackgroundFinished.setVisibility(View.VISIBLE);
                        progressBackgroundFinished.setScaleX(0);
                        progressBackgroundFinished.setScaleY(0);
                        progressBackgroundFinished.animate()
                                .scaleX(1)
                                .scaleY(1)
                                .setStartDelay(100)
                                .setDuration(200)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();
                    }

                    if (progressBackground != null) {
                        progressBackground.animate()
                                .scaleX(0)
                                .scaleY(0)
                                .setInterpolator(BakedBezierInterpolator.INSTANCE).setDuration(300)
                                .start();
                    }

                    if (checkmark != null) {
                        checkmark.setVisibility(View.VISIBLE);
                        checkmark.setScaleX(0);
                        checkmark.setScaleY(0);
                        checkmark.setRotation(-120);
                        checkmark.animate()
                                .scaleX(1)
                                .scaleY(1)
                                .rotation(0)
                                .setDuration(300)
                                .setStartDelay(100)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();
                        // The checkmark fades out between 4900 and 5000 ms, and the overtime text
                        // starts fading in at 5000 ms.
                        checkmark.setAlpha(1);
                        checkmark.animate().alpha(0).setStartDelay(4900).setDuration(100).start();
                    }

                    if (bottomLeftTextView != null) {
                        bottomLeftTextView.animate().scaleX(0).scaleY(0).setInterpolator(BakedBezierInterpolator.INSTANCE).setDuration(300).start();
                        bottomLeftTextView.setText("0");
                        bottomLeftTextView.setVisibility(View.GONE);
                    }
                    if (additionalTimeText != null) {
                        additionalTimeText.setVisibility(View.VISIBLE);
                        additionalTimeText.setAlpha(0);
                        additionalTimeText.setScaleX(1.2f);
                        additionalTimeText.setScaleY(1.2f);
                        additionalTimeText.animate().alpha(1).scaleX(1).scaleY(1).setDuration(300).setStartDelay(5000).start();
                    }

                    phase = 3;
                }
            case 3:
                // Seconds past the end: with 30 s, second 36 gives +0 and second 40 gives +4. This
                // runs on every call because of the fall-through, but the text only becomes
                // visible in the finish branch.
                int overtime = seconds - (durationSeconds + 6);
                if (additionalTimeText != null) {
                    additionalTimeText.setText(String.format(Locale.getDefault(), "+%d", overtime));
                }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility can change before onViewCreated, when the animator does not exist yet.
        if (rootView == null) {
            return;
        }

        // On hiding, the ring's position is saved and the animator cancelled; nothing restarts it
        // here, so startTimer or resumeTime must do that.
        if (!isVisibleToUser) {
            if (isAnimating && countdownAnimator.isStarted()) {
                savedPlayTime = countdownAnimator.getCurrentPlayTime();
            }
            countdownAnimator.cancel();
        }
    }
}
