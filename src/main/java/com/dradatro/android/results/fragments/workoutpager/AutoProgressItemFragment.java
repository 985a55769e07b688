/*
 * Runs a timed exercise page: a get-ready label, then a countdown from five to one, then a
 * progress bar that drains linearly from 1 to 0 over quantity seconds. Each timer tick reaches
 * setRemainingSeconds, which moves fragmentState through 0 (get ready), 1 (counting) and 2
 * (running); countdownTarget, set to quantity + 6, places the countdown on the ticks just above
 * quantity. Whenever the bar starts or is seeked while the page is visible, a sticky
 * AutoProgressEvent carries the remaining ms and the current progress to other subscribers.
 * fragmentState is saved, so a recreated view restores which labels show, and onTimerFinished
 * resets to state 0.
 */
package com.dradatro.android.results.fragments.workoutpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.R;
import com.dradatro.android.results.interfaces.TimedWorkoutItem;
import com.dradatro.android.results.features.workout.items.RepetitionBasedItemFragment;
import com.dradatro.android.results.modules.workout.workoutitem.AutoProgressItem;
import com.dradatro.android.results.remote.cast.PresentationService;
import com.dradatro.android.results.ui.VerticalProgressView;
import com.dradatro.android.results.util.ResultsFormatter;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

public class AutoProgressItemFragment extends RepetitionBasedItemFragment implements TimedWorkoutItem {

    @Nullable
    @BindView(R.id.getReadyText)
    protected TextView getReadyText;

    @Nullable
    @BindView(R.id.countdownText)
    protected TextView countdownText;

    @Nullable
    @BindView(R.id.contentContainerLayout)
    protected ViewGroup contentContainerLayout;

    @Nullable
    @BindView(R.id.itemContent)
    protected ViewGroup itemContent;

    @BindView(R.id.progressView)
    protected VerticalProgressView progressView;

    /**
     * Animates progressView's currentProgress from 1 to 0; it is built in onViewCreated, so it is
     * null until the view exists.
     */
    protected ObjectAnimator progressAnimator;

    /**
     * True once the bar has begun for the current run; it gates re-posting the sticky event and
     * the late start in state 2.
     */
    protected boolean animationStarted;
    /**
     * Set in onViewCreated; setUserVisibleHint uses it to tell whether the view and
     * progressAnimator exist yet.
     */
    private View rootView;
    /**
     * 0 shows get ready, 1 the countdown digits, and 2 the running bar with its time text; saved
     * under "fragmentState".
     */
    private int fragmentState;
    /**
     * With quantity 30 this is 36, so ticks 35 to 31 show the digits 5 to 1 and tick 30 starts the
     * bar.
     */
    protected int countdownTarget;

    public static AutoProgressItemFragment newInstance(AutoProgressItem model) {
        AutoProgressItemFragment fragment = new AutoProgressItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("workoutItem", model);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stops the bar and returns to get ready. The zero-delay event at progress 0 tells visible
     * subscribers the bar has ended. The bottom-left text resets to the full duration, because
     * (countdownTarget - 6) * 1000 equals quantity * 1000 ms.
     */
    @Override
    public final void onTimerFinished() {
        progressAnimator.cancel();
        if (userVisible) {
            EventBus.getDefault().postSticky(new AutoProgressEvent(0, 0f));
        }
        animationStarted = false;
        countdownText.setText("");
        // Removes the fade listeners, so a fade that is still running cannot set these views to
        // GONE after the reset.
        countdownText.animate().setListener(null);
        getReadyText.animate().setListener(null);
        getReadyText.setAlpha(1f);
        getReadyText.setVisibility(View.VISIBLE);
        setBottomLeftText(DradatroBaseFormatter.formatDuration((countdownTarget - 6) * 1000));
        fragmentState = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-posts duration minus play time so subscribers resync: a 30000 ms bar at 12000 ms
        // played sends 18000.
        if (userVisible && animationStarted) {
            EventBus.getDefault().postSticky(new AutoProgressEvent(progressAnimator.getDuration() - progressAnimator.getCurrentPlayTime(), progressView.currentProgress));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the state is kept; in state 2 the bar's position is rebuilt from the next tick,
        // because animationStarted starts out false.
        outState.putInt("fragmentState", fragmentState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        countdownTarget = quantity + 6;
        shaderDark.bringToFront();
        topView.bringToFront();
        progressView.setCurrentProgress(1f);
        goal.setText(ResultsFormatter.formatGoal(getContext(), quantity));
        // The animator drives setCurrentProgress through the "currentProgress" property name,
        // moving the bar down from the full value set above.
        progressAnimator = ObjectAnimator.ofFloat(progressView, "currentProgress", 1f, 0f);
        // quantity seconds in ms: quantity 30 gives 30000 ms.
        progressAnimator.setDuration((countdownTarget - 6) * 1000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        // The time text stays hidden until the bar starts, unless the restored state is 2.
        bottomLeftTextView.setVisibility(View.GONE);
        // Restoring needs both optional labels; without them fragmentState keeps its current
        // value.
        if (savedInstanceState != null && getReadyText != null && countdownText != null) {
            fragmentState = savedInstanceState.getInt("fragmentState");
            if (fragmentState > 0) {
                getReadyText.setVisibility(View.GONE);
            }
            if (fragmentState >= 2) {
                countdownText.setVisibility(View.GONE);
                bottomLeftTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected final void onItemStopped() {
        // Auto progress items need no extra handling here
    }

    @Override
    public void setBottomLeftText(String text) {
        super.setBottomLeftText(text);
        bottomLeftTextView.setText(text);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs before the view check, since updateContentPlacement returns on its own when the
        // container is not bound.
        updateContentPlacement();

        // The pager can call this before onViewCreated; progressAnimator would still be null then.
        if (rootView == null) {
            return;
        }

        if (!isVisibleToUser) {
            // Leaving the page stops the bar, but animationStarted stays true, so coming back
            // re-posts the remaining time.
            progressAnimator.cancel();
        }

        if (isVisibleToUser && animationStarted) {
            EventBus.getDefault().postSticky(new AutoProgressEvent(progressAnimator.getDuration() - progressAnimator.getCurrentPlayTime(), progressView.currentProgress));
        }
    }

    /**
     * Detaches itemContent from its parent. While visible, it then goes to the remote presenter;
     * with no presenter it goes back into the local container, unless casting is enabled and the
     * presentation service is running, in which case it stays detached.
     */
    @Override
    protected final void updateContentPlacement() {
        if (contentContainerLayout == null) {
            return;
        }

        if (itemContent.getParent() != null) {
            ((ViewGroup) itemContent.getParent()).removeView(itemContent);
        }

        if (presenter != null) {
            if (userVisible) {
                presenter.addFragmentRemoteContent(itemContent);
            }
        } else if (!ResultsUtils.isCastEnabled() || !PresentationService.isRunning()) {
            contentContainerLayout.addView(itemContent);
        }
    }

    @Override
    public void setRemainingSeconds(int seconds) {
        // Ticks count down, and within this method the state only advances from 0 to 1 to 2.
        switch (fragmentState) {
            case 0:
                // Any tick below countdownTarget ends get ready: the label fades out and the digit
                // 5 grows in from triple size.
                if (seconds < countdownTarget) {
                    getReadyText.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            getReadyText.setVisibility(View.GONE);
                        }
                    }).start();
                    countdownText.setText("5");
                    countdownText.setScaleX(3f);
                    countdownText.setScaleY(3f);
                    countdownText.setAlpha(0f);
                    countdownText.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(300).setStartDelay(200).setInterpolator(new DecelerateInterpolator()).start();
                    fragmentState = 1;
                    break;
                }
                break;
            case 1:
                // The digit is seconds - quantity, so with quantity 30 tick 33 shows 3; at tick 31
                // (below countdownTarget - 4) the state becomes 2 while 1 is still shown.
                if (seconds < countdownTarget && seconds > countdownTarget - 6) {
                    countdownText.setText(String.valueOf(6 - (countdownTarget - seconds)));
                    countdownText.setScaleX(2f);
                    countdownText.setScaleY(2f);
                    countdownText.setAlpha(0f);
                    countdownText.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(300).setStartDelay(0).setInterpolator(new DecelerateInterpolator()).start();
                    if (seconds < countdownTarget - 4) {
                        fragmentState = 2;
                    }
                    break;
                } else if (seconds <= countdownTarget - 6) {
                    fragmentState = 2;
                    startAnimation();
                    progressAnimator.setCurrentPlayTime((countdownTarget - 6 - seconds) * 1000);
                    animationStarted = true;
                    countdownText.setVisibility(View.GONE);
                    break;
                }
                break;
            case 2:
                // A tick equal to quantity is the start signal: the digit fades, the time text
                // fades in, the bar starts and "go" is announced.
                if (seconds == countdownTarget - 6) {
                    countdownText.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            countdownText.setVisibility(View.GONE);
                        }
                    }).start();
                    bottomLeftTextView.setVisibility(View.VISIBLE);
                    bottomLeftTextView.setAlpha(0f);
                    bottomLeftTextView.animate().alpha(1f).setDuration(300).start();

                    startAnimation();
                    animationStarted = true;

                    EventBus.getDefault().post(new VoiceFeedbackEvent("go"));
                }

                // When state 2 is reached by a later tick, as after a restore, this seeks and
                // starts the bar that the start signal would have begun.
                if (!animationStarted) {
                    progressAnimator.setCurrentPlayTime((countdownTarget - 6 - seconds) * 1000);
                    startAnimation();
                    animationStarted = true;
                }

                // Shows the remaining seconds as a duration: tick 20 gives 20000 ms.
                setBottomLeftText(DradatroBaseFormatter.formatDuration(seconds * 1000));

                if (seconds <= 11) {
                    // isEnabled limits the fade and disable to once, rather than repeating them on
                    // every tick from 11 down.
                    if (playIcon.isEnabled()) {
                        playIcon.animate().alpha(0).setDuration(200).start();
                        playIcon.setEnabled(false);
                    }

                    if (seconds == 5) {
                        EventBus.getDefault().post(new VoiceFeedbackEvent("countdown"));
                    }
                }

                break;
        }
    }

    @Override
    public void onOffsetChanged(float percent) {
        super.onOffsetChanged(percent);
        // Both optional labels are treated as bound together; their alpha is set from 1 - percent.
        if (getReadyText != null) {
            getReadyText.setAlpha(ResultsUtils.interpolate(0, 1, 1 - percent));
            countdownText.setAlpha(ResultsUtils.interpolate(0, 1, 1 - percent));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Deselecting clears queued voice output. Selecting announces the exercise id, then the
        // duration in minutes only when it is a whole number of minutes above 60: quantity 120
        // says "2" "minutes", while 60 or 90 says "60" or "90" "seconds".
        if (!selected) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("CLEAR_VOICE_COMMANDS"));
            return;
        }

        if (exercise != null) {
            EventBus.getDefault().post(new VoiceFeedbackEvent(exercise.id));
        }

        if (quantity > 60 && quantity % 60 == 0) {
            EventBus.getDefault().post(new VoiceFeedbackEvent(String.valueOf(quantity / 60)));
            EventBus.getDefault().post(new VoiceFeedbackEvent("minutes"));
        } else {
            EventBus.getDefault().post(new VoiceFeedbackEvent(String.valueOf(quantity)));
            EventBus.getDefault().post(new VoiceFeedbackEvent("seconds"));
        }
    }

    @Override
    public final void setProgress(int seconds) {
        // Acts only once the bar has begun: it restarts the bar, seeks to (seconds - 6) * 1000 so
        // that seconds 16 gives 10000 ms played, then re-posts the remaining time while visible.
        if (animationStarted) {
            startAnimation();
            progressAnimator.setCurrentPlayTime((seconds - 6) * 1000);
            if (userVisible) {
                EventBus.getDefault().postSticky(new AutoProgressEvent(progressAnimator.getDuration() - progressAnimator.getCurrentPlayTime(), progressView.currentProgress));
            }
        }
    }

    /**
     * The sticky event posted here reflects the animator right after start, before any seek the
     * caller makes next.
     */
    protected final void startAnimation() {
        progressAnimator.start();
        if (userVisible) {
            EventBus.getDefault().postSticky(new AutoProgressEvent(progressAnimator.getDuration() - progressAnimator.getCurrentPlayTime(), progressView.currentProgress));
        }
    }
}
