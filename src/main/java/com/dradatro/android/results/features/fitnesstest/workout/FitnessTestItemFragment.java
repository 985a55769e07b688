/*
 * Runs one page of a fitness test. A countdown covers the exercise time and then an optional
 * pause, and once the remaining seconds reach the pause length the page switches to a state where
 * the user picks a repetition count. Ticks arrive in onCountdownTick, which updates the labels,
 * posts voice cues through EventBus and calls showPauseState once. That call registers the
 * fragment as the picker's lock listener, so onLocked collapses the header, and
 * onBaseContentClicked or the pencil expands it again. The flags itemFinished, expanded and
 * restoredState are shared across these callbacks, and the picked value leaves the page as a
 * FitnessTestResultUpdateEvent when the page is hidden.
 */
package com.dradatro.android.results.features.fitnesstest.workout;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.R;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.features.fitnesstest.events.FitnessTestResultUpdateEvent;
import com.dradatro.android.results.features.workout.events.AutoProgressEvent;
import com.dradatro.android.results.features.workout.items.AutoProgressItemFragment;
import com.dradatro.android.results.modules.workout.workoutitem.FitnessTestItem;
import com.dradatro.android.results.ui.AwesomeNumberPicker;
import com.dradatro.android.results.ui.VerticalProgressView;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FitnessTestItemFragment extends AutoProgressItemFragment implements AwesomeNumberPicker.PickerLockCallbacks
{
    @BindView(2131427852)
    public View root;
    @BindView(2131427851)
    View repetitionQuestion;
    @BindView(2131427849)
    AwesomeNumberPicker picker;
    @BindView(2131427847)
    VerticalProgressView pauseProgressView;
    @BindView(2131427844)
    TextView pauseDuration;
    @BindView(2131427843)
    TextView pauseCaption;
    @BindView(2131427846)
    View pauseBackground;
    @BindView(2131427845)
    View pauseMessage;
    @BindView(2131427848)
    View pencil;
    @BindView(2131427841)
    View collapsedShadow;
    @BindView(2131427850)
    View playVideoButton;
    @BindView(2131429076)
    View contentLayout;
    @BindView(2131429081)
    View basePlayIcon;
    /**
     * Pause length in seconds, read from the item. At 0 or below the pause views are hidden and
     * pauseAnimator is never created.
     */
    private int pauseSeconds;
    private String upcomingExerciseName;
    private int pauseColor;
    private int highlightColor;
    private ObjectAnimator pauseAnimator;
    /**
     * True when the view was rebuilt from saved state. It suppresses the entry animations in
     * showPauseState and is cleared at the end of every countdown tick.
     */
    private boolean restoredState;
    private Handler handler;
    private int collapsedOffset;
    private float titleTranslation;
    /**
     * Set once the countdown reaches the pause. It gates collapse progress, content clicks and the
     * goal hiding in onResume.
     */
    private boolean itemFinished = false;
    private int minReps;
    private int maxReps;
    private float collapsedScale;
    /**
     * True while onLocked has collapsed the header. If it is false at five seconds left, the
     * picker texts are hidden.
     */
    private boolean expanded = false;
    private Runnable pickerScrollTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Index 11 is preselected only if the picker holds more than 11 entries; with minReps
            // 0 and maxReps 30 there are 31, so the task runs.
            int position = 11;
            if (position < picker.values.size())
            {
                // preselect the value and let the picker fling onto it
                picker.autoScrolling = true;
                picker.setValue(position);
                AwesomeNumberPicker.ScrollerHelper scrollerHelper = picker.scrollerHelper;
                int measuredWidth = picker.getMeasuredWidth();
                scrollerHelper.running = true;
                scrollerHelper.aborted = false;
                // The fling is primed with a horizontal velocity of twelve picker widths, and its
                // end is then moved to 4.5 widths, e.g. 900 px for a 200 px picker. lastX restarts
                // at 0 before the helper is posted to the picker.
                scrollerHelper.scroller.fling(0, 0, measuredWidth * 12, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                scrollerHelper.scroller.setFinalX((int) (measuredWidth * 4.5f));
                scrollerHelper.lastX = 0;
                picker.post(scrollerHelper);
            }
        }
    };

    /**
     * The item is stored under the key that onViewCreated reads. Without it, the pause length and
     * rep range stay 0, so the pause views are hidden and the picker offers only "0".
     */
    public static FitnessTestItemFragment newInstance(FitnessTestItem item)
    {
        FitnessTestItemFragment fragment = new FitnessTestItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("workoutItem", item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches the page to answer mode. dontSendVoiceEvent is true on restore so the spoken pause
     * cues are not repeated.
     */
    private void showPauseState(boolean dontSendVoiceEvent)
    {
        itemFinished = true;
        imageView.setColorFilter(highlightColor);
        picker.setVisibility(View.VISIBLE);
        repetitionQuestion.setVisibility(View.VISIBLE);

        title.animate().alpha(0.5f).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();
        topView.bringToFront();

        bottomLeftTextView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        playVideoButton.setVisibility(View.GONE);

        //from now on accept user input
        picker.setLockCallbacks(this);
        contentLayout.setClickable(true);

        if (pauseSeconds > 0)
        {
            updatePauseCaption();

            pauseBackground.setBackgroundColor(pauseColor);

            // This branch guarantees pauseAnimator exists; it drains the pause bar linearly from
            // full to empty over the pause length.
            pauseAnimator.start();
            // A sticky event carries the time left on playbackAnimator and the current progress,
            // so a subscriber that registers later still gets the latest values.
            EventBus.getDefault().postSticky(new AutoProgressEvent(playbackAnimator.getDuration() - playbackAnimator.getCurrentPlayTime(), progressView.progress));

            if (!dontSendVoiceEvent)
            {
                EventBus.getDefault().post(new VoiceFeedbackEvent("pause"));

                // Whole minutes above one minute are spoken as minutes: 120 gives "2" then
                // "minutes", while 60 or 90 give "60" or "90" then "seconds".
                if (pauseSeconds > 60 && pauseSeconds % 60 == 0)
                {
                    EventBus.getDefault().post(new VoiceFeedbackEvent(String.valueOf(pauseSeconds / 60)));
                    EventBus.getDefault().post(new VoiceFeedbackEvent("minutes"));
                }
                else
                {
                    EventBus.getDefault().post(new VoiceFeedbackEvent(String.valueOf(pauseSeconds)));
                    EventBus.getDefault().post(new VoiceFeedbackEvent("seconds"));
                }
            }
        }

        // After a restore the picker simply appears. Otherwise it slides up 100 px and fades in
        // over 300 ms, and the auto-scroll is queued for when that animation ends.
        if (!restoredState)
        {
            picker.setAlpha(0);
            picker.setTranslationY(100);
            picker.animate().alpha(1).translationY(0).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();

            repetitionQuestion.setAlpha(0);
            repetitionQuestion.animate().alpha(1).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();

            handler.postDelayed(pickerScrollTask, 300);

        }

    }

    private void updatePauseCaption()
    {
        // Without an upcoming exercise name the caption keeps its layout text.
        if (upcomingExerciseName != null)
        {
            pauseCaption.setText(getString(2131952393, upcomingExerciseName));
        }
    }

    @OnClick(2131429076)
    public void onBaseContentClicked()
    {
        // Until the pause state this does nothing. After it, the click reverses the collapse done
        // in onLocked, restoring the plain title and the picker texts. Pencil and message are
        // faded rather than hidden.
        if (itemFinished)
        {
            expanded = false;

            title.setText(item.name);
            collapsedShadow.animate().alpha(0).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();
            topView.animate().translationY(0).alpha(1).scaleX(1).scaleY(1).setInterpolator(BakedBezierInterpolator.getInstance()).setDuration(300).start();
            pencil.animate().alpha(0).setInterpolator(BakedBezierInterpolator.getInstance()).setDuration(300).start();
            pauseBackground.animate().translationY(0).scaleY(1).start();

            pauseCaption.animate().translationY(0).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();

            pauseDuration.animate().scaleY(1).scaleX(1).translationY(0).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();
            pauseProgressView.animate().translationY(0).scaleY(1).setDuration(300).start();

            pauseMessage.animate().alpha(0).setStartDelay(0).setDuration(100).start();

            picker.showTexts(true);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // handler is null if the view was never created, hence the check.
        if (handler != null)
            handler.removeCallbacks(pickerScrollTask);
    }

    @Override
    public void onDestroyView()
    {
        // The picker is unbound with the view, so a queued scroll must not outlive it.
        if (handler != null)
            handler.removeCallbacks(pickerScrollTask);
        super.onDestroyView();
    }

    @OnClick(2131427848)
    public void onPencilClicked()
    {
        onBaseContentClicked();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // After the item finishes, applyCollapseProgress no longer touches goal, so goal is hidden
        // again here on resume.
        if (itemFinished)
        {
            goal.setAlpha(0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved only while the view is bound. onViewCreated restores both values and, if the item
        // had finished, replays showPauseState without voice.
        if (picker != null)
        {
            outState.putInt("pickerValue", picker.getValue());
            outState.putBoolean("isItemFinished", itemFinished);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        goalSeconds = defaultGoalSeconds;

        // Created for each view. It queues pickerScrollTask, which onDestroyView and onDestroy
        // remove.
        handler = new Handler();
        pauseColor = ContextCompat.getColor(getActivity(), R.color.blue);
        highlightColor = ContextCompat.getColor(getActivity(), 2131099779);
        // Left pivots keep the caption and duration anchored at their left edge when onLocked
        // moves and enlarges them.
        pauseCaption.setPivotX(0);
        pauseDuration.setPivotX(0);
        pauseCaption.setPivotY(0);
        basePlayIcon.setVisibility(View.GONE);
        collapsedOffset = getResources().getDimensionPixelSize(2131165278);
        // The shadow starts pushed down by the collapsed band height; onLocked fades it in there.
        collapsedShadow.setTranslationY(collapsedOffset);

        if (getArguments().containsKey("workoutItem"))
        {
            FitnessTestItem item = (FitnessTestItem) getArguments().getSerializable("workoutItem");
            pauseSeconds = item.getPauseDuration();
            upcomingExerciseName = item.getUpcomingExerciseName();
            minReps = item.getMinReps();
            maxReps = item.getMaxReps();
        }


        goal.setText(DradatroBaseFormatter.formatDuration(goalSeconds * 1000));

        // Posted so the heights read in layoutViews are measured first.
        content.post(() -> layoutViews());

        if (pauseSeconds > 0)
        {
            // Also posted until after layout; it is needed only when there is a pause.
            pauseBackground.post(() -> setPivots());

            pauseAnimator = ObjectAnimator.ofFloat(pauseProgressView, "currentProgress", 1.0f, 0);
            pauseAnimator.setDuration(pauseSeconds * 1000);
            pauseAnimator.setInterpolator(new LinearInterpolator());

            // The duration label starts at the full pause. The message uses a plural minutes
            // string when the pause is whole minutes, e.g. 120 s as 2, and a seconds string
            // otherwise.
            pauseDuration.setText(DradatroBaseFormatter.formatDuration(pauseSeconds * 1000L));

            ((TextView) pauseMessage).setText(pauseSeconds % 60 == 0
                    ? getResources().getQuantityString(2131820546, pauseSeconds / 60, pauseSeconds / 60)
                    : getString(2131951756, pauseSeconds));
        }
        else
        {
            pauseDuration.setVisibility(View.GONE);
            pauseBackground.setVisibility(View.GONE);
            pauseProgressView.setVisibility(View.GONE);
            pauseCaption.setVisibility(View.GONE);
        }
        bottomLeftTextView.setVisibility(View.VISIBLE);
        playVideoButton.bringToFront();

        List<String> values = new ArrayList<>();

        // Values run inclusively from minReps to maxReps, so 5 to 10 gives six entries "5" to
        // "10". If minReps exceeds maxReps the list is empty.
        for (int i = minReps; i <= maxReps; i++)
        {
            values.add(String.format("%d", i));
        }

        picker.setValues(values);

        //disable user input while countdown is running
        contentLayout.setClickable(false);
        // A restore sets the picker and marks restoredState, so the entry animations are skipped
        // until the next tick clears the flag.
        if (savedInstanceState != null)
        {
            picker.setValue(savedInstanceState.getInt("pickerValue", 0));
            restoredState = true;
            if (savedInstanceState.getBoolean("isItemFinished", false))
            {
                showPauseState(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if (root != null && !isVisibleToUser)
        {
            // Posted each time the page is hidden while its view is bound, reporting the item id
            // with the current picker value.
            EventBus.getDefault().post(new FitnessTestResultUpdateEvent(item.id, picker.getValue()));
        }
    }

    @Override
    public final void applyCollapseProgress(float progress)
    {
        // Collapse progress moves the header only while the exercise runs; afterwards onLocked and
        // onBaseContentClicked control it.
        if (!itemFinished)
        {
            // At progress 0 the header stays in place, and at 1 it sits topTranslationDistance
            // lower. goal alpha follows progress directly, so it is invisible at 0.
            topView.setTranslationY(topTranslationDistance * progress);
            topView.setAlpha(ResultsUtils.lerp(0.5f, 1.0f, 1.0f - progress));

            topView.setScaleX(ResultsUtils.lerp(0.47f, 1.0f, 1.0f - progress));
            topView.setScaleY(ResultsUtils.lerp(0.47f, 1.0f, 1.0f - progress));

            goal.setScaleX(ResultsUtils.lerp(0.6f, 1.0f, 1.0f - progress));
            goal.setScaleY(ResultsUtils.lerp(0.6f, 1.0f, 1.0f - progress));
            goal.setAlpha(progress);

            playVideoButton.setTranslationY(topTranslationDistance * progress);
            playVideoButton.setAlpha(ResultsUtils.lerp(0.6f, 0.0f, 1.0f - progress));
        }

    }

    @Override
    protected final void setBottomText(String text)
    {
        // Keeps the base text and the left label in step.
        super.setBottomText(text);
        bottomLeftTextView.setText(text);
    }

    @Override
    public final void onLocked()
    {

        // Reached through PickerLockCallbacks once showPauseState registers this fragment. Without
        // a pause there is nothing to collapse into, so nothing changes.
        if (pauseSeconds > 0)
        {
            expanded = true;

            title.setText(item.name + " " + picker.getValue());
            collapsedShadow.setVisibility(View.VISIBLE);
            collapsedShadow.setAlpha(0);
            collapsedShadow.animate().alpha(1).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();
            topView.animate().translationY(titleTranslation).alpha(0.7f).scaleX(0.5f).scaleY(0.5f).setInterpolator(BakedBezierInterpolator.getInstance()).setDuration(300).start();
            pencil.setVisibility(View.VISIBLE);
            pencil.setAlpha(0);
            pencil.animate().alpha(1).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();

            // Background and bar scale vertically by collapsedScale around the pivot set in
            // setPivots, while moving up by pauseTranslationDistance.
            pauseBackground.animate().translationY(-pauseTranslationDistance).scaleY(collapsedScale).start();

            // The caption rises by the image height minus collapsedOffset. The duration rises
            // further by the caption height and doubles in size.
            pauseCaption.animate().translationY(-imageView.getHeight() + collapsedOffset).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();
            pauseDuration.animate().translationY(-imageView.getHeight() + collapsedOffset + pauseCaption.getHeight()).scaleX(2).scaleY(2).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();
            pauseProgressView.animate().translationY(-pauseTranslationDistance).scaleY(collapsedScale).setDuration(300).start();

            pauseMessage.setVisibility(View.VISIBLE);
            pauseMessage.setAlpha(0);
            pauseMessage.animate().alpha(1).setDuration(150).setStartDelay(150).start();
        }
    }

    @Override
    public final void onCountdownTick(int remainingSeconds)
    {
        // The first tick seeks playback to the elapsed time. With goal 60 and pause 30, remaining
        // 90 gives 0 ms and remaining 75 gives 15000 ms.
        if (!playbackStarted)
        {
            pausePlayback();
            playbackAnimator.setCurrentPlayTime(((goalSeconds + pauseSeconds - remainingSeconds) * 1000));
            playbackStarted = true;
        }

        // While exercise time is left, the bottom label shows it without the pause: remaining 90
        // with pause 30 shows 60 seconds. Inside the pause, the pause label counts down instead.
        if (remainingSeconds > pauseSeconds)
        {
            final String bottomText = DradatroBaseFormatter.formatDuration((remainingSeconds - pauseSeconds) * 1000);
            super.setBottomText(bottomText);
            bottomLeftTextView.setText(bottomText);


        }
        else
        {
            pauseDuration.setText(DradatroBaseFormatter.formatDuration(remainingSeconds * 1000));
        }
        // Runs once, guarded by itemFinished, at the first tick inside the pause; with no pause
        // that is remaining 0.
        if (remainingSeconds <= pauseSeconds && !itemFinished)
        {
            showPauseState(false);
        }

        // The five-second check comes first, so with pause 0 a tick of 5 posts only "countdown".
        // With a pause, the picker texts are hidden unless the header is collapsed, and the
        // content click listener is removed.
        if (remainingSeconds == 5)
        {
            EventBus.getDefault().post(new VoiceFeedbackEvent("countdown"));

            if (pauseSeconds > 0)
            {
                if (!expanded)
                {
                    picker.hideTexts(0);
                }
                content.setOnClickListener(null);
            }
        }
        else
        {

            // These cues count exercise time: with pause 30, "30_seconds_to_go" fires at remaining
            // 60.
            if (remainingSeconds == 30 + pauseSeconds)
            {
                EventBus.getDefault().post(new VoiceFeedbackEvent("30_seconds_to_go"));
            }
            if (remainingSeconds == 10 + pauseSeconds)
            {
                EventBus.getDefault().post(new VoiceFeedbackEvent("10_seconds_to_go"));
            }
            if (remainingSeconds == 5 + pauseSeconds)
            {
                EventBus.getDefault().post(new VoiceFeedbackEvent("long_countdown_complete"));
            }
        }
        // Clearing after each tick means only a state restored before the first tick skips
        // animations.
        restoredState = false;
    }

    final void layoutViews()
    {
        ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) topView.getLayoutParams());

        // Offset that puts the half-size header inside the collapsed band. collapsedOffset 100,
        // title 40 and top margin 16 give 50 - 10 - 16 = 24; collapsedOffset / 2 is integer
        // division.
        titleTranslation = collapsedOffset / 2 - (title.getHeight() * 0.25f) - marginLayoutParams.topMargin;

        // Ratio that stretches the pause bar over the space below the band: root 1000, distance
        // 400 and offset 100 give 500 / 400 = 1.25.
        collapsedScale = (float) (root.getHeight() - pauseTranslationDistance - collapsedOffset) / pauseTranslationDistance;
        // Centres the pencil vertically in the collapsed band, using integer halves of both
        // heights.
        pencil.setTranslationY(collapsedOffset / 2 - (pencil.getHeight() / 2));
        pauseMessage.setTranslationY(collapsedOffset + (title.getHeight() * 2) + (pauseDuration.getHeight() * 2));
        repetitionQuestion.setTranslationY(collapsedOffset);

    }

    final void setPivots()
    {
        // onLocked's vertical scaling is anchored pauseTranslationDistance from the top of both
        // views.
        pauseBackground.setPivotY(pauseTranslationDistance);
        pauseProgressView.setPivotY(pauseTranslationDistance);
    }
}
