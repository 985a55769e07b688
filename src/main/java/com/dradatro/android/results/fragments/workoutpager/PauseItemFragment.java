/*
 * Runs the countdown page for a pause in the workout pager, showing a number of seconds left and a
 * circular progress ring that drains from full to empty over the pause length. onViewCreated reads
 * the length from the inherited quantity, builds the progress animator and then calls
 * onTimerFinished to put every view into its starting state. After that, each elapsed-second tick
 * passed to setRemainingSeconds updates the number, starts and seeks the animator on the first
 * tick, and plays a checkmark sequence once the time is up. The running, finished and
 * remainingSeconds fields carry state between ticks, and every tick also posts spoken cues on
 * EventBus. The animator must exist before any timer callback arrives.
 */
package com.dradatro.android.results.fragments.workoutpager;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.results.fragments.workoutpager.base.WorkoutItemFragment;
import com.dradatro.android.results.interfaces.TimedWorkoutItem;
import com.dradatro.android.results.modules.workout.workoutitem.PauseItem;
import com.dradatro.android.results.ui.CircularProgressView;
import com.dradatro.android.results.util.ResultsFormatter;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

public class PauseItemFragment extends WorkoutItemFragment implements TimedWorkoutItem {
    /**
     * Built in onViewCreated; each method that starts, seeks or cancels it relies on the view
     * having been created first.
     */
    protected ObjectAnimator countdownAnimator;
    @BindView(2132017861)
    ImageView checkmark;
    @BindView(2132017754)
    ViewGroup content;
    @BindView(2132017859)
    ViewGroup contentWrapper;
    @BindView(2132017862)
    protected CircularProgressView countdownProgress;
    @BindView(2132017863)
    protected TextView countdownText;
    /**
     * Set when elapsed seconds first reach the total so the checkmark sequence plays only once;
     * onTimerFinished clears it again.
     */
    private boolean finished;
    @BindView(2132017858)
    View pauseTitle;
    @BindView(2132017860)
    View progressBackground;
    private View rootView;
    /**
     * True once setRemainingSeconds has started the animator; setProgress does nothing while it is
     * false.
     */
    protected boolean running;
    /**
     * Copied from the inherited quantity in onViewCreated and used as the pause length in seconds.
     */
    protected int totalSeconds;
    /**
     * Total minus the last elapsed value below the total; announceRemaining reads it, and it keeps
     * its last value once the pause ends.
     */
    protected int remainingSeconds = 0;

    /**
     * Stores the item as a serializable argument under the "workoutItem" key, the same key the
     * start and finish pages use.
     */
    public static PauseItemFragment newInstance(PauseItem exerciseItem) {
        PauseItemFragment pauseItemFragment = new PauseItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("workoutItem", exerciseItem);
        pauseItemFragment.setArguments(bundle);
        return pauseItemFragment;
    }

    /**
     * Returns the page to its starting look: checkmark hidden, countdown text fully opaque, ring
     * drain and background shrink cancelled, and background scale back to 1. Clearing both flags
     * lets the next tick restart the animator and lets the end sequence run again.
     */
    @Override
    public final void onTimerFinished() {
        this.checkmark.setVisibility(View.GONE);
        this.countdownText.setAlpha(1.0f);
        this.countdownAnimator.cancel();
        this.progressBackground.animate().cancel();
        this.progressBackground.setScaleX(1.0f);
        this.progressBackground.setScaleY(1.0f);
        this.running = false;
        this.finished = false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        rootView = view;
        this.playIcon.setVisibility(View.GONE);
        // Posting to the root view delays the scaling until after layout, because
        // imageView.getHeight() is still 0 before layout.
        this.rootView.post(new Runnable() {
            @Override
            public void run() {
                PauseItemFragment.this.topView.setScaleX(0.47f);
                PauseItemFragment.this.topView.setScaleY(0.47f);
                PauseItemFragment.this.goal.setScaleX(0.7f);
                PauseItemFragment.this.goal.setScaleY(0.7f);
                // Example: an image height of 400 and an itemHeight of 300 give 200 - 300 = -100,
                // which lifts the top view by 100.
                PauseItemFragment.this.topView.setTranslationY((((float) PauseItemFragment.this.imageView.getHeight()) / 2.0f) - PauseItemFragment.this.itemHeight);
            }
        });
        this.totalSeconds = this.quantity;
        this.goal.setText(ResultsFormatter.formatDuration(getContext(), this.quantity));
        // The countdown starts at the full length, for example "45" for a 45-second pause.
        this.countdownText.setText(String.format("%d", new Object[]{Integer.valueOf(this.totalSeconds)}));
        this.imageView.setImageResource(R.color.blue);
        // Animates currentProgress linearly from 1 to 0 over totalSeconds * 1000 ms; with a
        // 45-second pause, a play time of 15000 ms gives about 0.67.
        this.countdownAnimator = ObjectAnimator.ofFloat(this.countdownProgress, "currentProgress", new float[]{1.0f, 0.0f});
        this.countdownAnimator.setDuration((long) (this.totalSeconds * 1000));
        this.countdownAnimator.setInterpolator(new LinearInterpolator());
        // Safe to call here only because the animator was just built; the call cancels it while it
        // is idle and resets both flags.
        onTimerFinished();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rootView stays null until onViewCreated, so there may be no animator to cancel yet.
        if (this.rootView != null) {
            if (!isVisibleToUser) {
                // Only the animator stops when the page is hidden; running keeps its value.
                this.countdownAnimator.cancel();
            }
        }
    }

    @Override
    protected final void updatePresentation() {
        super.updatePresentation();
        if (this.contentWrapper != null) {
            // A view can have only one parent, and addView throws IllegalStateException on a child
            // that already has one, so content is detached before it is moved.
            if (this.content.getParent() != null) {
                ((ViewGroup) this.content.getParent()).removeView(this.content);
            }
            // With a remote presenter the content is shown there instead of in the wrapper
            if (this.presenter != null) {
                // Only the page the user is looking at hands its content to the presenter.
                if (this.userVisibleHint) {
                    this.presenter.addFragmentRemoteContent(this.content);
                }
            } else {
                this.contentWrapper.addView(this.content);
            }
            // 0 is VISIBLE and 4 is INVISIBLE, so the wrapper keeps its space while the content is
            // shown by the presenter.
            this.contentWrapper.setVisibility(this.presenter == null ? 0 : 4);
        }
    }

    @Override
    public final void setProgress(int elapsedSeconds) {
        // Only re-seeks while a countdown is running, and restarts the animator at the given
        // elapsed seconds.
        if (this.running) {
            // Example: a total of 60 and 20 elapsed give 40 remaining and a play time of 20000 ms.
            this.remainingSeconds = this.totalSeconds - elapsedSeconds;
            // start() plays from the beginning, so the seek to the elapsed time has to come after
            // it.
            this.countdownAnimator.start();
            this.countdownAnimator.setCurrentPlayTime((long) (1000 * elapsedSeconds));
        }
    }

    @Override
    public final void setSelected(boolean selected) {
        // Queued voice commands are cleared on both changes. Only a selected page announces its
        // duration.
        if (!selected) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("CLEAR_VOICE_COMMANDS"));
            return;
        }
        EventBus.getDefault().post(new VoiceFeedbackEvent("CLEAR_VOICE_COMMANDS"));
        EventBus.getDefault().post(new VoiceFeedbackEvent(this.exercise.id));
        // Example: 45 is spoken as "45" "seconds", 60 also as seconds because of the <= 60 test,
        // 90 as seconds because 90 % 60 is 30, and 120 as "2" "minutes".
        if (this.totalSeconds <= 60 || this.totalSeconds % 60 != 0) {
            EventBus.getDefault().post(new VoiceFeedbackEvent(String.valueOf(this.totalSeconds)));
            EventBus.getDefault().post(new VoiceFeedbackEvent("seconds"));
            return;
        }
        EventBus.getDefault().post(new VoiceFeedbackEvent(String.valueOf(this.totalSeconds / 60)));
        EventBus.getDefault().post(new VoiceFeedbackEvent("minutes"));
    }

    @Override
    public final void applyTransition(float f) {
        // All three alphas are driven by 1 - f: the top view through an ease-in curve, and the
        // content and title through ResultsUtils.interpolate between 0 and 1.
        this.topView.setAlpha(ResultsUtils.easeIn(1.0f - f));
        this.content.setAlpha(ResultsUtils.interpolate(0.0f, 1.0f, 1.0f - f));
        this.pauseTitle.setAlpha(ResultsUtils.interpolate(0.0f, 1.0f, 1.0f - f));
    }

    /**
     * A pause has nothing to download, so the state is ignored.
     */
    @Override
    public final void updateDownloadState(int downloadState) {
    }

    // Once the elapsed seconds reach the total the checkmark is shown
    @Override
    public void setRemainingSeconds(int elapsedSeconds) {
        // Example with a total of 30: elapsed values 0 to 29 update the number, the first of them
        // starts and seeks the animator, and the first value of 30 or more runs the end sequence.
        if (elapsedSeconds < this.totalSeconds) {
            this.remainingSeconds = this.totalSeconds - elapsedSeconds;
            this.countdownText.setText(String.valueOf(this.remainingSeconds));
            if (!this.running) {
                this.countdownAnimator.start();
                this.running = true;
                this.countdownAnimator.setCurrentPlayTime((long) (elapsedSeconds * 1000));
            }
        } else if (elapsedSeconds >= this.totalSeconds && !this.finished) {
            this.finished = true;
            // End sequence: the number fades out over 200 ms, the background shrinks to half size,
            // and the checkmark grows from scale 0 to 1 over 200 ms after a 100 ms delay.
            this.countdownText.animate().alpha(0.0f).setDuration(200).start();
            this.progressBackground.animate().scaleX(0.5f).scaleY(0.5f);
            this.checkmark.setScaleX(0.0f);
            this.checkmark.setScaleY(0.0f);
            this.checkmark.setVisibility(View.VISIBLE);
            this.checkmark.animate().scaleX(1.0f).scaleY(1.0f).setStartDelay(100).setInterpolator(new DecelerateInterpolator()).setDuration(200).start();
        }
        // Runs on every tick, including ticks after the end, which leave remainingSeconds
        // unchanged.
        announceRemaining();
    }

    /**
     * Cues depend on length: totals of 90 or more get 60 and 30 seconds to go, totals of 60 to 89
     * get only 30, and every total gets 10 and a countdown at 5. Example: a 75-second pause speaks
     * at 30, 10 and 5. Each test is an exact match, so a skipped second posts no cue for that
     * value.
     */
    public void announceRemaining() {
        if (this.totalSeconds >= 90) {
            if (this.remainingSeconds == 60) {
                EventBus.getDefault().post(new VoiceFeedbackEvent("60_seconds_to_go"));
            } else if (this.remainingSeconds == 30) {
                EventBus.getDefault().post(new VoiceFeedbackEvent("30_seconds_to_go"));
            }
        } else if (this.totalSeconds >= 60 && this.remainingSeconds == 30) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("30_seconds_to_go"));
        }
        if (this.remainingSeconds == 10) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("10_seconds_to_go"));
        }
        if (this.remainingSeconds == 5) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("countdown"));
        }
    }
}
