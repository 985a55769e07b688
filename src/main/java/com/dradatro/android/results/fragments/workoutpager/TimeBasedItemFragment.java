/*
 * Drives one timed exercise page in a workout pager. The page shows a five-step get-ready
 * countdown, then a circular progress ring that drains over the item's duration, then a checkmark
 * followed by an overtime counter. A caller feeds ticks through setRemainingSeconds, which moves
 * the countdownState field through states 0 to 3 by falling through the switch cases. setProgress
 * seeks the ring animator, and onTimerFinished resets the page to state 0. The first six tick
 * values belong to the get-ready phase, so the duration is offset by 6 throughout, and voice cues
 * are posted as VoiceFeedbackEvent on the default EventBus.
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

import com.dradatro.android.results.R;
import com.dradatro.android.results.fragments.workoutpager.base.WorkoutItemFragment;
import com.dradatro.android.results.interfaces.TimedWorkoutItem;
import com.dradatro.android.results.modules.workout.workoutitem.TimeBasedItem;
import com.dradatro.android.results.remote.cast.PresentationService;
import com.dradatro.android.results.ui.CircularProgressView;
import com.dradatro.android.results.util.ResultsFormatter;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment for time based workout items.
 */
public class TimeBasedItemFragment extends WorkoutItemFragment implements TimedWorkoutItem {

    @BindView(R.id.time_based_item_checkmark)
    View checkmark;

    @BindView(R.id.time_based_item_countdown_progress)
    CircularProgressView countdownProgress;

    @BindView(R.id.time_based_item_additional_time)
    TextView additionalTimeText;

    @BindView(R.id.time_based_item_bottom_left)
    TextView bottomLeftTextView;

    @BindView(R.id.time_based_item_get_ready)
    TextView getReadyText;

    @BindView(R.id.time_based_item_background)
    View progressBackground;

    @BindView(R.id.time_based_item_background_finished)
    View progressBackgroundFinished;

    @BindView(R.id.time_based_item_background_dummy)
    View progressBackgroundDummy;

    @BindView(R.id.item_header_icon)
    View icon;

    @Nullable
    @BindView(R.id.time_based_item_content_container)
    protected ViewGroup contentContainerLayout;

    @Nullable
    @BindView(R.id.item_content)
    protected ViewGroup itemContent;

    private View rootView;
    /**
     * Phase of setRemainingSeconds: 0 before the get-ready countdown, 1 during it, 2 while the
     * ring drains and 3 after completion; onTimerFinished sets it back to 0.
     */
    private int countdownState;
    private boolean autoProgress;
    private ObjectAnimator countdownAnimator;
    /**
     * Length of the timed phase in seconds, copied from quantity in onViewCreated; it is
     * auto-unboxed in arithmetic, so it must be set before any tick or selection arrives.
     */
    private Integer duration;
    /**
     * Seconds still to go in the timed phase; it starts at duration + 6 and is recomputed on each
     * in-range state-2 tick.
     */
    private int secondsLeft = 0;
    /**
     * True only after setRemainingSeconds has started the ring animator; setProgress does nothing
     * while it is false.
     */
    private boolean countdownRunning;

    /**
     * Creates an instance of {@link TimeBasedItemFragment} with the given
     * {@link TimeBasedItem} passed to it in the
     * bundle with key "workoutItem".
     *
     * @param workoutItem The {@link TimeBasedItem} to be
     *                    passed to the created fragment.
     */
    public static TimeBasedItemFragment newInstance(TimeBasedItem workoutItem) {
        // The item travels as a Serializable under the key "workoutItem", which onCreate reads
        // back to pick up the auto-progress flag.
        TimeBasedItemFragment instance = new TimeBasedItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("workoutItem", workoutItem);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the key, autoProgress stays false and setRemainingSeconds uses the tick values
        // unchanged.
        if (getArguments().containsKey("workoutItem")) {
            autoProgress = ((TimeBasedItem) getArguments().getSerializable("workoutItem")).isAutoProgress();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // quantity comes from the base class and is taken as seconds here, both for the goal text
        // and for the timing below.
        duration = quantity;
        goal.setText(ResultsFormatter.formatDuration(getContext(), duration));

        secondsLeft = duration + 6;

        // The ring's currentProgress drops linearly from 1 to 0 over duration seconds, so 45 gives
        // a 45000 ms animation. It is only built here, and it must exist before the closing
        // onTimerFinished call, which cancels it.
        countdownAnimator = ObjectAnimator.ofFloat(countdownProgress, "currentProgress", 1, 0);
        countdownAnimator.setDuration(duration * 1000);
        countdownAnimator.setInterpolator(new LinearInterpolator());

        icon.bringToFront();

        //init state
        onTimerFinished();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // rootView is set in onViewCreated, and before that countdownAnimator is still null, so
        // the hint is only passed to the base class.
        if (this.rootView == null) {
            return;
        }
        // Leaving the page stops the ring; becoming visible again does not restart it here.
        if (!isVisibleToUser) {
            countdownAnimator.cancel();
        }
    }

    @Override
    protected final void updatePresentation() {
        super.updatePresentation();

        // Only layouts that include the optional container host the item content.
        if (contentContainerLayout != null) {
            // detach the content from a previous parent before adding it again
            if (itemContent.getParent() != null) {
                ((ViewGroup) itemContent.getParent()).removeView(content);
            }

            // With a presenter from the base class, the content goes to the remote presentation,
            // but only while this page holds the user-visible hint. On cast-capable builds without
            // a presenter it stays local unless PresentationService is running.
            if (presenter != null) {
                if (this.userVisibleHint) {
                    presenter.addFragmentRemoteContent(itemContent);
                }
            }
            else if (ResultsUtils.isCastSupported()) {
                getActivity();
                if (!PresentationService.isRunning()) {
                    contentContainerLayout.addView(itemContent);
                }
            }
            else {
                contentContainerLayout.addView(itemContent);
            }

            // INVISIBLE rather than GONE keeps the container's space in the layout while the
            // content is shown remotely.
            contentContainerLayout.setVisibility(presenter == null ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Restores the waiting look: only the get-ready text and an empty bottom-left label stay
     * visible, the ring animator is stopped and the state goes back to 0, so the next tick replays
     * the get-ready countdown.
     */
    @Override
    public final void onTimerFinished() {
        //set views to GONE or VISIBLE and other defaults
        bottomLeftTextView.setVisibility(View.VISIBLE);
        // Cancels any pending fade from state 0 before forcing the text back to full opacity.
        getReadyText.animate().cancel();
        getReadyText.setVisibility(View.VISIBLE);
        getReadyText.setAlpha(1f);
        countdownProgress.setVisibility(View.GONE);
        progressBackground.setVisibility(View.GONE);
        additionalTimeText.setVisibility(View.GONE);
        checkmark.setVisibility(View.GONE);
        progressBackgroundFinished.setVisibility(View.GONE);

        bottomLeftTextView.setText("");

        countdownAnimator.cancel();

        countdownRunning = false;
        countdownState = 0;
    }

    /**
     * Seeks the running ring to a tick on the same scale as setRemainingSeconds: progress 16 means
     * 10 s into the timed phase, which is 10000 ms. start() comes before the seek so that an
     * animator cancelled earlier runs again.
     */
    @Override
    public final void setProgress(int progress) {
        if (countdownRunning) {
            countdownAnimator.start();
            countdownAnimator.setCurrentPlayTime((progress - 6) * 1000);
        }
    }

    /**
     * Announces the exercise id and its length when the page becomes selected, and clears queued
     * voice commands otherwise. Whole minutes are spoken only above one minute: 120 gives "2" then
     * "minutes", while 60 gives "60" then "seconds".
     */
    @Override
    public final void setSelected(boolean selected) {
        if (!selected) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("CLEAR_VOICE_COMMANDS"));
            return;
        }
        EventBus.getDefault().post(new VoiceFeedbackEvent(exercise.id));

        if (duration > 60 && duration % 60 == 0) {
            EventBus.getDefault().post(new VoiceFeedbackEvent(String.valueOf(duration / 60)));
            EventBus.getDefault().post(new VoiceFeedbackEvent("minutes"));
        }
        else {
            EventBus.getDefault().post(new VoiceFeedbackEvent(String.valueOf(duration)));
            EventBus.getDefault().post(new VoiceFeedbackEvent("seconds"));
        }
    }

    /**
     * Both labels take the same value, interpolated from 1 - slideOffset. The icon moves linearly,
     * with no shift at offset 0 and the full iconTranslationY at offset 1.
     */
    @Override
    public final void onSlide(float slideOffset) {
        super.onSlide(slideOffset);

        getReadyText.setAlpha(ResultsUtils.interpolate(0, 1, 1 - slideOffset));
        bottomLeftTextView.setAlpha(ResultsUtils.interpolate(0, 1, 1 - slideOffset));

        icon.setTranslationY(iconTranslationY * slideOffset);
        icon.setAlpha(ResultsUtils.interpolate(0.5f, 0, 1 - slideOffset));
    }

    /**
     * Keeps the base class and the local label in step; setRemainingSeconds bypasses this for the
     * countdown digits after the first.
     */
    @Override
    protected final void postBottomLeftText(String text) {
        super.postBottomLeftText(text);
        bottomLeftTextView.setText(text);
    }

    /**
     * Advances the display by one tick: values 1 to 5 are the get-ready phase, 6 starts the timed
     * phase and duration + 6 ends it. The cases have no break, so one call can pass through
     * several states, and case 3 runs at the end of every call.
     */
    @Override
    public final void setRemainingSeconds(int remainingSeconds) {
        // auto progressing items count the other way round
        if (autoProgress) {
            // Example with duration 30: an auto-progress tick of 10 becomes 30 + 6 - 10 = 26,
            // which is 20 s into the timed phase.
            remainingSeconds = duration + 6 - remainingSeconds;
        }

        switch (countdownState) {
            //show 5 seconds countdown
            case 0:
                // Any positive tick leaves state 0: the get-ready text fades out and a large "5"
                // zooms into the label after a 200 ms delay.
                if (remainingSeconds > 0) {
                    getReadyText.animate()
                            .alpha(0.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    getReadyText.setVisibility(View.GONE);
                                }
                            })
                            .start();

                    // Only this first digit is posted to the base class; the later digits are set
                    // on the label alone.
                    super.postBottomLeftText("5");
                    bottomLeftTextView.setText("5");
                    bottomLeftTextView.setScaleX(3);
                    bottomLeftTextView.setScaleY(3);
                    bottomLeftTextView.setAlpha(0f);
                    bottomLeftTextView.animate()
                            .scaleX(1)
                            .scaleY(1)
                            .alpha(1)
                            .setDuration(300)
                            .setStartDelay(200)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();

                    countdownState = 1;
                }
            case 1:
                // Ticks 2 to 5 show 6 - tick, so 2 shows "4" and 5 shows "1"; tick 1 matches
                // neither branch and leaves the "5" in place.
                if (remainingSeconds > 1 && remainingSeconds < 6) {
                    bottomLeftTextView.setText(String.valueOf(6 - remainingSeconds));
                    bottomLeftTextView.setScaleX(2);
                    bottomLeftTextView.setScaleY(2);
                    bottomLeftTextView.setAlpha(0f);
                    bottomLeftTextView.animate()
                            .scaleX(1)
                            .scaleY(1)
                            .alpha(1)
                            .setDuration(300)
                            .setStartDelay(0)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();
                }
                else if (remainingSeconds >= 6) {
                    // When the activity is gone or finishing, no animation or "go" cue runs and
                    // countdownRunning stays false, yet the state still moves to 2 below.
                    if (getActivity() != null  && !getActivity().isFinishing()) {
                        //start countdown
                        EventBus.getDefault().post(new VoiceFeedbackEvent("go"));

                        // The background starts at scale 0 so it can grow in; the label is also
                        // zeroed and then pops in showing the full duration.
                        progressBackground.setScaleX(0);
                        progressBackground.setScaleY(0);
                        progressBackground.setVisibility(View.VISIBLE);
                        bottomLeftTextView.setScaleX(0); //set scale of textview to 0
                        bottomLeftTextView.setScaleY(0);
                        bottomLeftTextView.setAlpha(0f);
                        bottomLeftTextView.setText(duration + ""); //set text to full duration

                        //hide background on the top and animate bottom background view
                        progressBackground.animate()
                                .scaleX(1)
                                .scaleY(1)
                                .setInterpolator(BakedBezierInterpolator.getInstance())
                                .setDuration(300)
                                .setStartDelay(160)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Once the real background has grown in, the dummy that
                                        // covered it during the delay is hidden.
                                        progressBackgroundDummy.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .start();

                        bottomLeftTextView.animate()
                                .scaleX(1)
                                .scaleY(1)
                                .alpha(1)
                                .setInterpolator(BakedBezierInterpolator.getInstance())
                                .setDuration(300)
                                .setStartDelay(200)
                                .start();

                        // The dummy grows in with no start delay, ahead of the background, which
                        // waits 160 ms.
                        progressBackgroundDummy.setScaleX(0);
                        progressBackgroundDummy.setScaleX(0);
                        progressBackgroundDummy.setScaleY(0);
                        progressBackgroundDummy.setVisibility(View.VISIBLE);
                        progressBackgroundDummy.animate()
                                .scaleX(1)
                                .scaleY(1)
                                .setInterpolator(BakedBezierInterpolator.getInstance())
                                .setDuration(300)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The ring is shown only after the dummy finishes, reset
                                        // to full first; the animator started below is already
                                        // running by then.
                                        countdownProgress.setCurrentProgress(1);
                                        countdownProgress.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .start();

                        // Draining starts at once, about 300 ms before the ring becomes visible.
                        countdownAnimator.start();
                        countdownRunning = true;
                    }
                    countdownState = 2;
                    // A first timed tick beyond 6 seeks ahead: with duration 30 and tick 16 the
                    // animator jumps to 10000 ms, so the ring is about a third drained.
                    if (remainingSeconds > 6) {
                        countdownAnimator.setCurrentPlayTime((remainingSeconds - 6) * 1000);
                    }
                }
            case 2:
                // Example with duration 30: tick 16 gives secondsLeft = 30 - 16 + 6 = 20. The
                // bounds keep secondsLeft between 1 and duration - 1.
                if (remainingSeconds > 6 && remainingSeconds < (duration + 6)) {
                    secondsLeft = duration - remainingSeconds + 6;
                    bottomLeftTextView.setText(String.valueOf(secondsLeft));
                    // Cues depend on length: 90 s or more gets the 60 and 30 seconds-to-go cues,
                    // 60 to 89 gets only the 30 cue, and shorter items get neither; any item that
                    // reaches 10 and 5 seconds left gets those cues.
                    if (duration>=90) {
                        if (secondsLeft == 60) {
                            EventBus.getDefault().post(new VoiceFeedbackEvent("60_seconds_to_go"));
                        } else if (secondsLeft == 30) {
                            EventBus.getDefault().post(new VoiceFeedbackEvent("30_seconds_to_go"));
                        }
                    }else if (duration >= 60){
                        if (secondsLeft == 30) {
                            EventBus.getDefault().post(new VoiceFeedbackEvent("30_seconds_to_go"));
                        }
                    }
                    if (secondsLeft == 10) {
                        EventBus.getDefault().post(new VoiceFeedbackEvent("10_seconds_to_go"));
                    }
                    if (secondsLeft == 5) {
                        EventBus.getDefault().post(new VoiceFeedbackEvent("long_countdown_complete"));
                    }
                }
                else if (remainingSeconds >= duration + 6) {
                    //finished -> hide all views and show only checkmark
                    countdownProgress.setVisibility(View.GONE);
                    // On finishing, the ring is hidden and the background and label shrink away
                    // while the finished background grows in after 100 ms.
                    progressBackgroundFinished.setVisibility(View.VISIBLE);
                    progressBackgroundFinished.setScaleX(0);
                    progressBackgroundFinished.setScaleY(0);

                    progressBackground.animate()
                            .scaleX(0)
                            .scaleY(0)
                            .setInterpolator(BakedBezierInterpolator.getInstance())
                            .setDuration(300)
                            .start();

                    bottomLeftTextView.animate()
                            .scaleX(0)
                            .scaleY(0)
                            .setInterpolator(BakedBezierInterpolator.getInstance())
                            .setDuration(300)
                            .start();

                    progressBackgroundFinished.animate()
                            .scaleX(1)
                            .scaleY(1)
                            .setStartDelay(100)
                            .setDuration(200)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();

                    // The checkmark spins in from -120 degrees and scales up from 0, starting
                    // after 100 ms.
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

                    checkmark.setAlpha(1f);
                    // A second chain on the same view fades the checkmark out at about 4.9 s, just
                    // before the overtime text fades in at 5 s.
                    checkmark.animate()
                            .alpha(0f)
                            .setStartDelay(4900)
                            .setDuration(100)
                            .start();

                    bottomLeftTextView.setText("0");
                    bottomLeftTextView.setVisibility(View.GONE);

                    // The overtime text starts transparent and slightly enlarged, then settles
                    // after a 5000 ms delay.
                    additionalTimeText.setVisibility(View.VISIBLE);
                    additionalTimeText.setAlpha(0f);
                    additionalTimeText.setScaleX(1.2f);
                    additionalTimeText.setScaleY(1.2f);
                    additionalTimeText.animate()
                            .alpha(1f)
                            .scaleX(1)
                            .scaleY(1)
                            .setDuration(300)
                            .setStartDelay(5000)
                            .start();

                    countdownState = 3;
                }
            case 3:
                // Shows the seconds past the end: tick 40 with duration 30 gives "+4". Because
                // every earlier case falls through to here, this text is also written on earlier
                // ticks while the view is still GONE.
                additionalTimeText.setText("+" + (remainingSeconds - (duration + 6)));
                break;
        }
    }
}
