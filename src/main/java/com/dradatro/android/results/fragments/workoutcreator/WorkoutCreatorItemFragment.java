package com.dradatro.android.results.fragments.workoutcreator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.fragments.workoutpager.AutoProgressItemFragment;
import com.dradatro.android.results.modules.workout.workoutcreatoritem.WorkoutCreatorItem;
import com.dradatro.android.results.modules.workout.workoutitem.ExerciseItem;
import com.dradatro.android.results.ui.VerticalProgressView;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import decoding.StringDecoder;

import org.greenrobot.eventbus.EventBus;

public class WorkoutCreatorItemFragment extends AutoProgressItemFragment {
    private static char[] cipherAlphabet = {};
    private static char cipherKey = '\u0003';

    @BindView(R.id.workout_pause_root)
    View root;
    @BindView(R.id.workout_item_next_exercise_caption)
    View nextExerciseCaption;
    @BindView(R.id.workout_pause_progress_vertical)
    VerticalProgressView pauseProgressView;
    @BindView(R.id.workout_pause_duration)
    TextView pauseDuration;
    @BindView(R.id.workout_pause_caption)
    TextView pauseCaption;
    @BindView(R.id.workout_pause_background)
    View pauseBackground;
    @BindView(R.id.contentlayout)
    View contentLayout;
    @BindView(R.id.base_play_button)
    View basePlayIcon;
    private int pauseDurationSeconds;
    private ObjectAnimator pauseProgressAnimator;
    private int pauseBackgroundColor;
    private boolean isFirstOfRound;
    private ExerciseItem upcomingExerciseItem;
    private boolean itemFinished = false;

    public static WorkoutCreatorItemFragment newInstance(WorkoutCreatorItem workoutItem, ExerciseItem upcomingItem) {
        WorkoutCreatorItemFragment f = new WorkoutCreatorItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("workoutItem", workoutItem);
        args.putSerializable("upcomingItem", upcomingItem);
        f.setArguments(args);
        return f;
    }

    // Decodes an obfuscated constant: character pairs are substituted via the cipher table, the last one is only shifted.
    private static String decode(char[] encoded) {
        char[] alphabet = cipherAlphabet;
        char key = cipherKey;
        char[] decoded = new char[5];
        decoded[4] = (char) (encoded[4] - 68);
        for (int i = 0; i < 4; i += 2) {
            char first = encoded[i];
            char second = encoded[i + 1];
            if (first == second) {
                decoded[i] = (char) (first - 68);
                decoded[i + 1] = (char) (second - 68);
            } else {
                int firstRow = StringDecoder.rowOf(first, key);
                int firstColumn = StringDecoder.columnOf(first, key);
                int secondRow = StringDecoder.rowOf(second, key);
                int secondColumn = StringDecoder.columnOf(second, key);
                if (firstColumn == secondColumn) {
                    int firstShiftedRow = StringDecoder.shift(firstRow, key);
                    int secondShiftedRow = StringDecoder.shift(secondRow, key);
                    int firstIndex = StringDecoder.indexAt(firstShiftedRow, firstColumn, key);
                    int secondIndex = StringDecoder.indexAt(secondShiftedRow, secondColumn, key);
                    decoded[i] = alphabet[firstIndex];
                    decoded[i + 1] = alphabet[secondIndex];
                } else if (firstRow == secondRow) {
                    int firstShiftedColumn = StringDecoder.shift(firstColumn, key);
                    int secondShiftedColumn = StringDecoder.shift(secondColumn, key);
                    int firstIndex = StringDecoder.indexAt(firstRow, firstShiftedColumn, key);
                    int secondIndex = StringDecoder.indexAt(secondRow, secondShiftedColumn, key);
                    decoded[i] = alphabet[firstIndex];
                    decoded[i + 1] = alphabet[secondIndex];
                } else {
                    int firstIndex = StringDecoder.indexAt(firstRow, secondColumn, key);
                    int secondIndex = StringDecoder.indexAt(secondRow, firstColumn, key);
                    decoded[i] = alphabet[firstIndex];
                    decoded[i + 1] = alphabet[secondIndex];
                }
            }
        }
        return new String(decoded);
    }

    private void showPauseState() {
        root.animate().translationY(-imageView.getHeight()).start();
        pauseCaption.setAlpha(1);
        pauseDuration.setAlpha(1);
        pauseProgressView.setVisibility(View.VISIBLE);
    }

    private void onItemFinished(boolean immediately) {
        itemFinished = true;
        title.animate().alpha(0.5f).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();
        topView.bringToFront();
        bottomLeftTextView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        contentLayout.setClickable(true);

        showPauseState();

        if (pauseDurationSeconds > 0) {
            pauseBackground.setBackgroundColor(pauseBackgroundColor);
            pauseProgressAnimator.start();

            if (!immediately) {
                EventBus.getDefault().post(new VoiceFeedbackEvent(decode(new char[]{}).intern()));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countdownTarget = duration;
        pauseBackgroundColor = ContextCompat.getColor(getActivity(), R.color.blue);

        pauseCaption.setPivotX(0);
        pauseDuration.setPivotX(0);
        pauseCaption.setPivotY(0);

        if (getArguments().containsKey("workoutItem")) {
            WorkoutCreatorItem workoutItem = (WorkoutCreatorItem) getArguments().getSerializable("workoutItem");
            pauseDurationSeconds = workoutItem.getPauseDuration();
            isFirstOfRound = workoutItem.isFirstOfRound();
        }

        if (getArguments().containsKey("upcomingItem")) {
            upcomingExerciseItem = (ExerciseItem) getArguments().getSerializable("upcomingItem");
        }

        if (pauseDurationSeconds > 0) {
            pauseProgressAnimator = ObjectAnimator.ofFloat(pauseProgressView, "currentProgress", 1, 0);
            pauseProgressAnimator.setDuration(pauseDurationSeconds * 1000);
            pauseProgressAnimator.setInterpolator(new LinearInterpolator());

            pauseDuration.setText(DradatroBaseFormatter.formatDuration(pauseDurationSeconds * 1000));
        } else {
            pauseDuration.setVisibility(View.GONE);
            pauseBackground.setVisibility(View.GONE);
            pauseProgressView.setVisibility(View.GONE);
            pauseCaption.setVisibility(View.GONE);
        }

        bottomLeftTextView.setVisibility(View.VISIBLE);

        basePlayIcon.setVisibility(View.GONE);
        contentLayout.setClickable(false);

        if (savedInstanceState != null && savedInstanceState.getBoolean("isItemFinished", false)) {
            onItemFinished(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            progressView.setVisibility(View.VISIBLE);
            basePlayIcon.setVisibility(View.VISIBLE);

            progressView.setAlpha(0f);
            basePlayIcon.setAlpha(0f);

            progressView.animate().alpha(1).setDuration(150).start();
            basePlayIcon.animate().alpha(1).setDuration(150).start();
        }
    }

    @Override
    protected final void setBottomLeftText(String text) {
        super.setBottomLeftText(text);
        bottomLeftTextView.setText(text);
    }

    @Override
    public final void setSelected(boolean selected) {
        if (isFirstOfRound) {
            super.setSelected(selected);
        }
    }

    @Override
    public final void onOffsetChanged(float offset) {
        if (!itemFinished) {
            if (isFirstOfRound) {
                topView.setTranslationY(translationRange * offset);
                topView.setAlpha(ResultsUtils.interpolate(0.5f, 1.0f, 1.0f - offset));
                topView.setScaleX(ResultsUtils.interpolate(0.47f, 1.0f, 1.0f - offset));
                topView.setScaleY(ResultsUtils.interpolate(0.47f, 1.0f, 1.0f - offset));

                goal.setScaleX(ResultsUtils.interpolate(0.6f, 1.0f, 1.0f - offset));
                goal.setScaleY(ResultsUtils.interpolate(0.6f, 1.0f, 1.0f - offset));
            } else {
                topView.setScaleX(ResultsUtils.interpolate(0.85f, 1.0f, 1.0f - offset));
                topView.setScaleY(ResultsUtils.interpolate(0.85f, 1.0f, 1.0f - offset));

                goal.setScaleX(ResultsUtils.interpolate(0.7f, 1.0f, 1.0f - offset));
                goal.setScaleY(ResultsUtils.interpolate(0.7f, 1.0f, 1.0f - offset));

                nextExerciseCaption.setVisibility(View.VISIBLE);
                nextExerciseCaption.setAlpha(offset);

                topView.setTranslationY(-nextExerciseCaption.getHeight() * (1 - offset));
            }
        }
    }

    @Override
    public final void setRemainingSeconds(int newRemainingSeconds) {
        if (!animationStarted) {
            startAnimation();
            progressAnimator.setCurrentPlayTime(1000 * (countdownTarget + pauseDurationSeconds - newRemainingSeconds));
            animationStarted = true;
        }

        if (newRemainingSeconds <= pauseDurationSeconds) {
            pauseDuration.setText(DradatroBaseFormatter.formatDuration(newRemainingSeconds * 1000));

            if (!itemFinished) {
                onItemFinished(false);
            }
        } else {
            String newText = DradatroBaseFormatter.formatDuration((newRemainingSeconds - pauseDurationSeconds) * 1000);
            super.setBottomLeftText(newText);
            bottomLeftTextView.setText(newText);
        }

        if (newRemainingSeconds <= pauseDurationSeconds + 10 && basePlayIcon.getAlpha() > 0) {
            basePlayIcon.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (basePlayIcon != null) {
                        basePlayIcon.setVisibility(View.GONE);
                    }
                }
            }).setDuration(150);
        }

        if (newRemainingSeconds == 5 && upcomingExerciseItem != null) {
            if (!upcomingExerciseItem.getExercise().id.equals(decode(new char[]{}).intern())) {
                if (!currentExercise.id.equals(decode(new char[]{}).intern())) {
                    EventBus.getDefault().post(new VoiceFeedbackEvent(upcomingExerciseItem.getExercise().id));
                    EventBus.getDefault().post(new VoiceFeedbackEvent(String.valueOf(upcomingExerciseItem.getQuantity())));
                    EventBus.getDefault().post(new VoiceFeedbackEvent("seconds"));
                    return;
                }
            }
        }
        if (newRemainingSeconds == (pauseDurationSeconds + 60)) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("60_seconds_to_go"));
        }
        if (newRemainingSeconds == (pauseDurationSeconds + 30) && countdownTarget >= 60) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("30_seconds_to_go"));
        }

        if (newRemainingSeconds == pauseDurationSeconds + 10) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("10_seconds_to_go"));
        }

        if (newRemainingSeconds == (pauseDurationSeconds + 5)) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("countdown"));
        }
        if (newRemainingSeconds == 0 && upcomingExerciseItem != null) {
            EventBus.getDefault().post(new VoiceFeedbackEvent(""));
        }
    }
}
