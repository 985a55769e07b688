/*
 * Runs a timed exercise in three phases driven by setDisplayedTime: a get ready screen, a
 * countdown from five to one, then a vertical progress bar that drains from full to empty over
 * targetDuration seconds. The phase, whether the bar animation has started, and the saved play
 * position are shared by the timing, pause and visibility methods, so each checks animating before
 * it touches the animator. While the fragment is visible, each start or resume of the bar posts a
 * sticky AutoProgressEvent with the milliseconds left and the current progress. The item's content
 * view moves between the local container and a cast presenter as visibility changes.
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

import com.dradatro.android.formatter.DurationFormatter;
import com.dradatro.android.groupsui.BR;
import com.dradatro.android.results.features.cast.PresentationService;
import com.dradatro.android.results.features.workout.events.AutoProgressEvent;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.modules.workout.workoutitem.AutoProgressItem;
import com.dradatro.android.results.ui.VerticalProgressView;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows an auto progress item and handles animations
 */
public class AutoProgressItemFragment extends RepetitionBasedItemFragment implements TimedWorkoutItem{

    /**
     * Seconds added in front of the exercise proper. startSecond is targetDuration plus this, so a
     * 30 second target gives a startSecond of 36.
     */
    private static final int PREPARE_TIME = 6;
    public View rootView;
    @Nullable
    @BindView(R.id.content_container_layout)
    public ViewGroup contentContainerLayout;
    @Nullable
    @BindView(R.id.item_content)
    public ViewGroup itemContent;
    @Nullable
    @BindView(R.id.text_get_ready)
    public TextView getReadyText;
    @Nullable
    @BindView(R.id.text_countdown)
    public TextView countdownText;

    @BindView(R.id.view_vertical_progress)
    public VerticalProgressView progressView;
    public ObjectAnimator progressAnimator;
    /**
     * Set in onViewCreated; setDisplayedTime turns its argument into currentSecond = startSecond -
     * secondsLeft.
     */
    public int startSecond;
    /**
     * True once the bar animation has been started in the playing phase. resetTime sets it back to
     * false, and it is not saved with the instance state.
     */
    public boolean animating;

    public int phase; // 0=get ready, 1=countdown, 2=playing
    /**
     * Animator play position in milliseconds, captured before a cancel so that resumeAnimation can
     * continue from it instead of from the beginning.
     */
    public long savedPlayTime;

    public static AutoProgressItemFragment newInstance(AutoProgressItem item) {
        AutoProgressItemFragment fragment = new AutoProgressItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("workoutItem", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setBottomLeftText(String text) {
        super.setBottomLeftText(text);
        if (bottomLeftTextView != null) {
            bottomLeftTextView.setText(text);
        }

    }

    @Override
    public void resumeAnimation() {
        super.resumeAnimation();
        if (animating) {
            // Seeking before start makes the stopped animator begin from the saved position.
            progressAnimator.setCurrentPlayTime(savedPlayTime);
            progressAnimator.start();
        }
    }

    @Override
    public void pauseAnimation() {
        super.pauseAnimation();
        if (animating) {
            if (progressAnimator.isStarted()) {
                // The position is read only while the animator is started; otherwise the last
                // saved value is kept.
                savedPlayTime = progressAnimator.getCurrentPlayTime();
            }
            progressAnimator.cancel();
        }
    }

    @Override
    public void handleOnboarding() {
        // nothing to do
    }

    /**
     * Starts the bar and, while visible, posts the time left as duration minus play time. Callers
     * that seek after calling this must post again with the new position, as resumeTime does.
     */
    public void startProgressAnimation() {
        progressAnimator.start();
        long duration = progressAnimator.getDuration();
        long playTime = progressAnimator.getCurrentPlayTime();
        if(currentlyVisible) {
            EventBus.getDefault().postSticky(new AutoProgressEvent(duration - playTime, progressView.getCurrentProgress(), 0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the current state again, so sticky-event subscribers get the time left once the
        // fragment comes back.
        if(currentlyVisible && animating) {
            EventBus.getDefault().postSticky(new AutoProgressEvent(progressAnimator.getDuration() - progressAnimator.getCurrentPlayTime(), progressView.getCurrentProgress(), 0));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the phase is saved; onViewCreated restores it and hides the views of the earlier
        // phases.
        outState.putInt("fragmentState", phase);
    }

    @Override
    public void setTransitionProgress(float progress) {
        super.setTransitionProgress(progress);
        if(getReadyText!=null && countdownText !=null) {
            // The value passed is 1 - progress, so both texts fade as the transition progress goes
            // from 0 to 1.
            getReadyText.setAlpha(BR.clamp(0, 1, 1 - progress));
            countdownText.setAlpha(BR.clamp(0, 1, 1 - progress));
        }
    }

    @Override
    public String getExerciseId() {
        return exercise.id;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        // For a targetDuration of 30 this gives 36.
        startSecond = targetDuration + PREPARE_TIME;

        shaderDark.bringToFront();
        topView.bringToFront();
        progressView.setCurrentProgress(1.0f);
        goal.setText(BR.getDurationText(getContext(), targetDuration));
        // Animates the currentProgress property of progressView from 1 to 0, which relies on its
        // setCurrentProgress setter.
        progressAnimator = ObjectAnimator.ofFloat(progressView, "currentProgress", 1.0f, 0.0f);
        // The duration equals targetDuration in milliseconds, for example 30000 for a 30 second
        // target; the prepare seconds are not part of the bar.
        progressAnimator.setDuration((startSecond - PREPARE_TIME) * 1000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        // hide for the getready phase
        bottomLeftTextView.setVisibility(View.GONE);
        // restore instance state
        if(savedInstanceState!=null) {
            if(getReadyText != null && countdownText !=null) {
                // The restored phase is applied only when both texts exist. Since animating starts
                // out false, a restored phase 2 fast-forwards the bar on the next setDisplayedTime
                // call.
                phase = savedInstanceState.getInt("fragmentState");
                if (phase >= 1){
                    getReadyText.setVisibility(View.GONE);
                }
                if (phase >= 2) {
                    countdownText.setVisibility(View.GONE);
                    bottomLeftTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void resetTime() {
        // Returns to the get ready phase with a full bar, and while visible posts an all-zero
        // event so listeners receive no time left.
        progressView.setCurrentProgress(1.0f);
        progressAnimator.cancel();
        if(currentlyVisible) {
            EventBus.getDefault().postSticky(new AutoProgressEvent(0, 0, 0));
        }
        animating = false;

        if(countdownText !=null) {
            countdownText.setText("");
            countdownText.setVisibility(View.VISIBLE);
            // Removing the listeners keeps the end callback of an earlier fade from hiding these
            // views again after they are made visible here.
            countdownText.animate().setListener(null);
        }

        if(getReadyText != null) {
            getReadyText.animate().setListener(null);
            getReadyText.setAlpha(1f);
            getReadyText.setVisibility(View.VISIBLE);
        }
        bottomLeftTextView.setText("");
        phase = 0;
    }

    @Override
    public void resumeTime(int secondsLeft) {
        // Only a bar that is already playing is resumed. The seek is secondsLeft - PREPARE_TIME
        // seconds, so secondsLeft 16 gives 10000 ms. The event is posted again because
        // startProgressAnimation posted the position from before the seek.
        if (animating) {
            startProgressAnimation();
            progressAnimator.setCurrentPlayTime((secondsLeft-PREPARE_TIME) * 1000);
            if (currentlyVisible) {
                EventBus.getDefault().postSticky(new AutoProgressEvent(progressAnimator.getDuration() - progressAnimator.getCurrentPlayTime(), progressView.getCurrentProgress(), 0x00000000));
            }
        }
    }



    @Override
    public void setDisplayedTime(int secondsLeft) {

        // With startSecond 36, currentSecond 35 stays in get ready, 34 to 30 show countdown
        // digits, and 29 or below is playing.
        int currentSecond = startSecond - secondsLeft;

        // fast forward and prevent jumps
        switch(phase) {
            case 2:
                // At currentSecond 29 (startSecond 36), the first playing second, the countdown
                // fades out, the elapsed text fades in and the bar starts.
                if (currentSecond == startSecond - PREPARE_TIME - 1) {
                    if(countdownText != null) {
                        countdownText.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if(countdownText != null) {
                                    countdownText.setVisibility(View.GONE);
                                }
                            }
                        }).start();
                    }
                    bottomLeftTextView.setVisibility(View.VISIBLE);
                    bottomLeftTextView.setAlpha(0f);
                    bottomLeftTextView.animate().alpha(1f).setDuration(300).start();
                    startProgressAnimation();
                    animating = true;

                }
                if (!animating) {
                    // Fast-forwards when playing was reached without a started bar, as after a
                    // restore: currentSecond 20 with startSecond 36 seeks to (30 - 20) * 1000 =
                    // 10000 ms.
                    progressAnimator.setCurrentPlayTime((startSecond - PREPARE_TIME - currentSecond) * 1000);
                    startProgressAnimation();
                    animating = true;
                }
                // playing
                setBottomLeftText(DurationFormatter.format(((startSecond - secondsLeft) * 1000)));

                // From currentSecond 11 down, the play icon fades out and is disabled; disabling
                // it keeps this branch from running again.
                if(currentSecond <= 11) {
                    if(playIcon != null && playIcon.isEnabled()) {
                        playIcon.animate().alpha(0f).setDuration(200).start();
                        playIcon.setEnabled(false);
                    }
                }

                break;
            case 1:
                // Countdown
                if (currentSecond > startSecond - PREPARE_TIME - 1 && currentSecond < startSecond - 1) {
                    if(countdownText != null) {
                        // The digit is PREPARE_TIME - (startSecond - currentSecond) + 1. With
                        // startSecond 36, currentSecond 34 shows 5 and currentSecond 30 shows 1.
                        countdownText.setText(String.valueOf(PREPARE_TIME - (startSecond - currentSecond) + 1));
                        countdownText.setScaleX(2f);
                        countdownText.setScaleY(2f);
                        countdownText.setAlpha(0f);
                        countdownText.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(300).setStartDelay(0).setInterpolator(new DecelerateInterpolator()).start();
                    }
                    // At currentSecond 30 (startSecond 36) the digit 1 is shown, and the next call
                    // is handled by the playing case.
                    if(currentSecond < startSecond - PREPARE_TIME + 1){
                        // Playing
                        phase = 2;
                    }
                } else if(currentSecond <= startSecond - PREPARE_TIME - 1) {
                    // The countdown was skipped, so this goes straight to playing, starts the bar
                    // and seeks to its due position: currentSecond 25 with startSecond 36 gives
                    // 5000 ms.
                    phase = 2;
                    startProgressAnimation();
                    progressAnimator.setCurrentPlayTime((startSecond - PREPARE_TIME - currentSecond) * 1000);
                    animating = true;
                    if(countdownText != null) {
                        countdownText.setVisibility(View.GONE);
                    }
                }

                break;
            case 0:
                // "Get ready" phase
                if (currentSecond < startSecond - 1) {
                    if(getReadyText != null) {
                        getReadyText.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if(getReadyText != null) {
                                    getReadyText.setVisibility(View.GONE);
                                }
                            }
                        }).start();
                    }
                    if(countdownText != null) {
                        // The first digit is fixed at 5, the same value the countdown formula
                        // gives at currentSecond 34 for startSecond 36. It appears after a 200 ms
                        // delay while get ready fades. A call far past this point still shows 5
                        // once, and the next call in phase 1 then fast-forwards.
                        countdownText.setText(String.valueOf(5));
                        countdownText.setScaleX(3f);
                        countdownText.setScaleY(3f);
                        countdownText.setAlpha(0f);
                        countdownText.animate().scaleX(1).scaleY(1).alpha(1).setDuration(300).setStartDelay(200).setInterpolator(new DecelerateInterpolator()).start();
                    }
                    phase = 1;
                }

                break;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // detach itemContent from its current parent
        if (itemContent!=null && itemContent.getParent()!=null) {
            ((ViewGroup) itemContent.getParent()).removeView(itemContent);
        }
        // re-add to either live or cast layout
        if (castPresenter != null) {
            // With a cast presenter, the content is added back only while visible; otherwise it
            // stays detached.
            if(currentlyVisible) {
                castPresenter.addFragmentRemoteContent(itemContent);
            }
        } else if (!PresentationService.Companion.isActive()) {
            // Without a presenter, the content goes back to the local layout only while
            // PresentationService is not active; when it is active, the content stays detached
            // here.
            if(contentContainerLayout != null) {
                contentContainerLayout.addView(itemContent);
            }
        }
        // Visibility hints can arrive before onViewCreated has created progressAnimator, so the
        // animator work below is skipped until then.
        if (rootView == null) {
            return;
        }
        // stop when invisible
        if (!isVisibleToUser) {
            // Saves the position as pauseAnimation does, so resumeAnimation continues from it.
            if (animating && progressAnimator.isStarted()) {
                savedPlayTime = progressAnimator.getCurrentPlayTime();
            }
            progressAnimator.cancel();
        }
        // Becoming visible while playing posts the time left again; this method does not restart
        // the bar itself.
        if (isVisibleToUser && animating) {
            EventBus.getDefault().postSticky(new AutoProgressEvent(progressAnimator.getDuration() - progressAnimator.getCurrentPlayTime(), progressView.getCurrentProgress(), 0x00000000));
        }
    }
}
