/*
 * Drives one timed assessment exercise and the rest pause after it, then collects how many
 * repetitions the user managed. Ticks arrive through onCountdownTick, where secondsLeft spans the
 * exercise seconds plus pauseSeconds. When secondsLeft reaches pauseSeconds, startPause reveals a
 * number picker and locks it shortly after. When the picker reports the lock, onPickerLocked posts
 * the count and collapses the exercise info into a pause overlay; a tap on the content or pencil
 * reopens the picker. Sizes measured after the first layout feed the overlay's offsets and scale.
 */
package com.dradatro.android.results.fragments.assessmenttest;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.ui.BakedBezierInterpolator;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.events.AssessmentTestResultUpdateEvent;
import com.dradatro.android.results.events.VoiceFeedbackEvent;
import com.dradatro.android.results.fragments.workoutpager.AutoProgressItemFragment;
import com.dradatro.android.results.ui.AwesomeNumberPicker;
import com.dradatro.android.results.ui.VerticalProgressView;
import com.dradatro.android.results.util.ResultsUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the picker's lock callbacks so startPause can register this fragment with the number
 * picker.
 */
public class AssessmentTestItemFragment extends AutoProgressItemFragment implements AwesomeNumberPicker.PickerLockCallbacks {

	@BindView(2131820854)
	View root;
	/**
	 * Rest length in seconds, read from the "pauseDuration" argument. It is also the secondsLeft
	 * value at which startPause fires, and zero hides every pause view.
	 */
	private int pauseSeconds;

	@BindView(R.id.pauseBackground)
	View pauseBackground;

	/**
	 * Item height measured after layout; the pause bar pivots on it and moves up by it when the
	 * overlay opens.
	 */
	private int pauseHeight;

	@BindView(R.id.repetitionQuestion)
	View repetitionQuestion;

	@BindView(R.id.numberpicker)
	AwesomeNumberPicker picker;

	@BindView(R.id.pauseProgress)
	VerticalProgressView pauseProgressView;
	private ObjectAnimator pauseAnimator;

	@BindView(R.id.pauseCountdown)
	TextView pauseDuration;

	@BindView(R.id.pauseCaption)
	TextView pauseCaption;

	@BindView(R.id.pauseMessage)
	View pauseMessage;

	@BindView(R.id.pencil)
	View pencil;

	@BindView(R.id.collapsedShadow)
	View collapsedShadow;

	@BindView(R.id.playVideoButton)
	View playVideoButton;

	@BindView(R.id.contentLayout)
	View contentLayout;

	@BindView(2131821342)
	View basePlayIcon;

	/**
	 * collapsedTranslation and progressScale stay zero until the post-layout runnable in
	 * onViewCreated has run.
	 */
	private float collapsedTranslation;
	private int highlightColor;
	private int inactiveColor;
	private int pauseSpacing;
	private float progressScale;
	/**
	 * Set by startPause and never cleared here. It enables content taps and stops
	 * onExpandProgressChanged from moving the exercise info.
	 */
	private boolean pauseStarted = false;
	/**
	 * True while the pause overlay is shown, so the five-second tick does not open it a second
	 * time.
	 */
	private boolean countdownRunning = false;
	private String upcomingExerciseName;
	private int minReps;
	private int maxReps;
	private Handler handler;

	/**
	 * Packs the arguments that onViewCreated reads back; pauseSeconds is stored under
	 * "pauseDuration", and "quantity" and "exercise" are not read directly by this class.
	 */
	public static AssessmentTestItemFragment newInstance(Exercise.Row exercise, int quantity, int pauseSeconds, String upcomingExerciseName, int minReps, int maxReps) {
		AssessmentTestItemFragment f = new AssessmentTestItemFragment();
		Bundle args = new Bundle();
		args.putInt("quantity", quantity);
		args.putInt("pauseDuration", pauseSeconds);
		args.putString("upcomingExerciseName", upcomingExerciseName);
		args.putInt("minReps", minReps);
		args.putInt("maxReps", maxReps);
		args.putSerializable("exercise", exercise);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		handler = new Handler();
		highlightColor = ContextCompat.getColor(getActivity(), R.color.blue);
		inactiveColor = ContextCompat.getColor(getActivity(), 2131689533);

		// Left pivots keep the caption and countdown anchored on their left edge when
		// showPauseOverlay doubles the countdown's size.
		pauseCaption.setPivotX(0);
		pauseDuration.setPivotX(0);
		pauseCaption.setPivotY(0);
		basePlayIcon.setVisibility(View.GONE);

		pauseSpacing = getResources().getDimensionPixelSize(2131493024);
		collapsedShadow.setTranslationY(pauseSpacing);
		pauseSeconds = getArguments().getInt("pauseDuration");
		upcomingExerciseName = getArguments().getString("upcomingExerciseName");
		minReps = getArguments().getInt("minReps");
		maxReps = getArguments().getInt("maxReps");

		// quantity is in seconds, so a value of 30 shows the formatted 30000 ms before the first
		// tick arrives.
		timerTextView.setText(DradatroBaseFormatter.formatDuration(1000 * quantity));

		// Posted so the sizes are read after layout, when view heights are no longer zero.
		itemContainer.post(new Runnable() {
			@Override
			public void run() {
				pauseHeight = getItemHeight();

				ViewGroup.MarginLayoutParams pencilLayoutParams = (ViewGroup.MarginLayoutParams) exerciseInfoLayout.getLayoutParams();
				// pauseSpacing / 2 is integer division. With a spacing of 48, a name height of 40
				// and a top margin of 8, this gives 24 - 10 - 8 = 6 pixels.
				collapsedTranslation = (pauseSpacing / 2 - exerciseNameText.getHeight() * 0.25f - pencilLayoutParams.topMargin);
				// Scale that stretches the pause bar from pauseHeight to fill the root below the
				// spacing. A root of 1000, a pauseHeight of 200 and a spacing of 100 give 700 /
				// 200 = 3.5.
				progressScale = (float) (root.getHeight() - pauseHeight - pauseSpacing) / pauseHeight;
				pencil.setTranslationY(pauseSpacing / 2 - pencil.getHeight() / 2);
				pauseMessage.setTranslationY(pauseSpacing + exerciseNameText.getHeight() * 2 + pauseDuration.getHeight() * 2);
				repetitionQuestion.setTranslationY(pauseSpacing);
			}
		});

		if (pauseSeconds > 0) {
			pauseBackground.post(new Runnable() {
				@Override
				public void run() {
					// Reads pauseHeight, so it relies on the itemContainer runnable above having
					// run first. The pivot at pauseHeight makes scaleY stretch the bar from that
					// edge.
					pauseBackground.setPivotY(pauseHeight);
					pauseProgressView.setPivotY(pauseHeight);
				}
			});
			// Moves currentProgress from 1 to 0 at a constant rate over the whole pause, so the
			// bar follows the countdown; a 30 second pause gives a 30000 ms animation.
			pauseAnimator = ObjectAnimator.ofFloat(pauseProgressView, "currentProgress", 1, 0);
			pauseAnimator.setDuration(pauseSeconds * 1000);
			pauseAnimator.setInterpolator(new LinearInterpolator());
			pauseDuration.setText(DradatroBaseFormatter.formatDuration(pauseSeconds * 1000));
		} else {
			// Without a pause, pauseAnimator stays null; every use of it is guarded by
			// pauseSeconds > 0.
			pauseDuration.setVisibility(View.GONE);
			pauseBackground.setVisibility(View.GONE);
			pauseProgressView.setVisibility(View.GONE);
			pauseCaption.setVisibility(View.GONE);
		}

		playVideoButton.bringToFront();


		List<String> values = new ArrayList<>();
		// Adds one entry per count with both ends included: minReps 5 and maxReps 8 give 5, 6, 7,
		// 8, and a minReps above maxReps gives an empty list.
		for (int i = minReps; i <= maxReps; i++) {
			values.add(String.format("%d", i));
		}
		picker.setValues(values);

		contentLayout.setClickable(false);
	}

	/**
	 * Called from onCountdownTick when secondsLeft equals pauseSeconds, which switches the page
	 * from exercise to rest.
	 */
	private void startPause() {
		pauseStarted = true;
		super.backgroundImage.setColorFilter(inactiveColor);

		picker.setVisibility(View.VISIBLE);
		picker.setAlpha(0);
		picker.setTranslationY(100);

		picker.animate().alpha(1).translationY(0)
			.setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();

		repetitionQuestion.setAlpha(0);
		repetitionQuestion.setVisibility(View.VISIBLE);
		repetitionQuestion.animate().alpha(1).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();

		exerciseNameText.animate().alpha(0.5f).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();
		exerciseInfoLayout.bringToFront();

		remainingTimeText.setVisibility(View.GONE);
		exerciseProgressView.setVisibility(View.GONE);
		playVideoButton.setVisibility(View.GONE);
		picker.setLockCallbacks(this);
		contentLayout.setClickable(true);

		if (pauseSeconds > 0) {
			showPauseCaption();
			pauseBackground.setBackgroundColor(highlightColor);
			pauseAnimator.start();
			EventManager.getInstance().postEvent(new VoiceFeedbackEvent("pause"));
			// Whole minutes above one minute are spoken as minutes, so 120 gives "2" then
			// "minutes". A pause of 60 or 90 is spoken as "60" or "90" seconds.
			if (pauseSeconds > 60 && pauseSeconds % 60 == 0) {
				EventManager.getInstance().postEvent(new VoiceFeedbackEvent(String.valueOf(pauseSeconds / 60)));
				EventManager.getInstance().postEvent(new VoiceFeedbackEvent("minutes"));
			} else {
				EventManager.getInstance().postEvent(new VoiceFeedbackEvent(String.valueOf(pauseSeconds)));
				EventManager.getInstance().postEvent(new VoiceFeedbackEvent("seconds"));
			}
		}

		// Locks the picker once its 300 ms fade-in has finished; onDestroyView and onDestroy
		// remove the runnable if it is still pending.
		handler.postDelayed(lockPickerRunnable, 300);
	}

	private void showPauseCaption() {
		// With no upcoming exercise name, the caption text is left unchanged.
		if (upcomingExerciseName != null) {
			pauseCaption.setText(getString(2131298249, upcomingExerciseName));
		}
	}

	@Override
	public void onCountdownTick(int secondsLeft) {
		// On the first tick, seeks the progress animator to the time already elapsed. A quantity
		// of 30, a pause of 10 and a first tick at 25 seconds left give (30 + 10 - 25) * 1000 =
		// 15000 ms.
		if (!timerStarted) {
			exerciseProgressAnimator.start();
			exerciseProgressAnimator.setCurrentPlayTime((quantity + pauseSeconds - secondsLeft) * 1000);
			timerStarted = true;
		}

		// Above pauseSeconds the tick still falls in the exercise, so remaining exercise time is
		// shown: 35 seconds left with a 10 second pause shows 25 seconds. Otherwise the pause
		// countdown is updated.
		if (secondsLeft > pauseSeconds) {
			remainingTimeText.setText(DradatroBaseFormatter.formatDuration((secondsLeft - pauseSeconds) * 1000));
		} else {
			pauseDuration.setText(DradatroBaseFormatter.formatDuration(secondsLeft * 1000));
		}
		if (secondsLeft == pauseSeconds) {
			startPause();
		}

		// With a pause, the last five seconds open the overlay if it is not already showing and
		// drop the item container's click listener.
		if (secondsLeft == 5) {
			EventManager.getInstance().postEvent(new VoiceFeedbackEvent("countdown"));
			if (pauseSeconds > 0) {
				if (!countdownRunning) {
					showPauseOverlay();
				}
				itemContainer.setOnClickListener(null);
			}
		} else if (secondsLeft == pauseSeconds + 5) {
			// Fires five seconds before the exercise part ends. With no pause this value equals 5,
			// and the secondsLeft == 5 branch comes first, so only "countdown" is spoken.
			EventManager.getInstance().postEvent(new VoiceFeedbackEvent("long_countdown_complete"));
		}
	}


	/**
	 * Before the pause these taps do nothing; after it they reopen the picker with its animation.
	 */
	@OnClick(R.id.contentLayout)
	public void onBaseContentClicked() {
		if (pauseStarted) {
			hidePauseOverlay(true);
		}
	}

	/**
	 * A tap on the pencil behaves like a tap on the content.
	 */
	@OnClick(R.id.pencil)
	public void onPencilClicked() {
		onBaseContentClicked();
	}


	/**
	 * Collapses the exercise info to half size with the chosen count appended, for example "Squats
	 * 12". It then stretches the pause bar and background over the page using pauseHeight and
	 * progressScale. The event is sticky, so the latest count stays available to subscribers that
	 * register later.
	 */
	public void showPauseOverlay() {
		countdownRunning = true;
		exerciseNameText.setText(exercise.name + " " + picker.getValue());
		collapsedShadow.setVisibility(View.VISIBLE);
		collapsedShadow.setAlpha(0);
		collapsedShadow.animate().alpha(1).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();

		exerciseInfoLayout.animate().translationY(collapsedTranslation).alpha(0.7f).scaleX(0.5f).scaleY(0.5f)
			.setInterpolator(BakedBezierInterpolator.getInstance()).setDuration(300).start();

		pencil.setVisibility(View.VISIBLE);
		pencil.setAlpha(0);
		pencil.animate().alpha(1).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();

		pauseBackground.animate().translationY(-pauseHeight).scaleY(progressScale).start();

		pauseCaption.animate().translationY(-backgroundImage.getHeight() + pauseSpacing)
			.setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();
		pauseDuration.animate().translationY(-backgroundImage.getHeight() + pauseSpacing + pauseCaption.getHeight())
			.scaleX(2).scaleY(2)
			.setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();

		pauseProgressView.animate().translationY(-pauseHeight).scaleY(progressScale).setDuration(300).start();

		pauseMessage.setVisibility(View.VISIBLE);
		pauseMessage.setAlpha(0);
		pauseMessage.animate().alpha(1).setDuration(150).setStartDelay(150).start();

		// Post number picker value
		EventBus.getDefault().postSticky(new AssessmentTestResultUpdateEvent(exercise.id, picker.getValue()));
	}

	/**
	 * Reverses showPauseOverlay and unlocks the picker after 200 ms, passing animateNumberPicker
	 * on to it.
	 */
	public void hidePauseOverlay(boolean animateNumberPicker) {
		countdownRunning = false;
		exerciseNameText.setText(exercise.name);
		collapsedShadow.animate().alpha(0).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();

		exerciseInfoLayout.animate().translationY(0).alpha(1).scaleX(1).scaleY(1)
			.setInterpolator(BakedBezierInterpolator.getInstance()).setDuration(300).start();

		// Only fades the pencil, which stays visible at zero alpha.
		pencil.animate().alpha(0).setInterpolator(BakedBezierInterpolator.getInstance()).setDuration(300).start();

		pauseBackground.animate().translationY(0).scaleY(1).start();

		pauseCaption.animate().translationY(0).setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();
		pauseDuration.animate().scaleY(1).scaleX(1).translationY(0)
			.setDuration(300).setInterpolator(BakedBezierInterpolator.getInstance()).start();
		pauseProgressView.animate().translationY(0).scaleY(1).setDuration(300).start();

		// The start delay is reset because the view's animator keeps the 150 ms delay set by
		// showPauseOverlay.
		pauseMessage.animate().alpha(0).setStartDelay(0).setDuration(100).start();

		picker.unlock(200L, animateNumberPicker);

	}

	/**
	 * Sends the locked count even without a pause, so a no-pause exercise still reports its
	 * result; the overlay opens only when a pause exists.
	 */
	@Override
	public void onPickerLocked() {
		// Post number picker value
		EventBus.getDefault().postSticky(new AssessmentTestResultUpdateEvent(exercise.id, picker.getValue()));

		// Show pause overlay
		if (pauseSeconds > 0) {
			showPauseOverlay();
		}
	}

	@Override
	public void onPickerUnlocked() {
		// no-op
	}

	/**
	 * Held in a field so the same instance can be removed from the handler.
	 */
	private Runnable lockPickerRunnable = new Runnable() {
		@Override
		public void run() {
			picker.lock(11);
		}
	};

	/**
	 * Before the pause, follows the expand progress: the exercise info and play button slide by
	 * collapsedOffsetY times progress, and the timer's alpha equals progress. After the pause
	 * starts, the overlay animations control these views.
	 */
	@Override
	public void onExpandProgressChanged(float progress) {
		if (!pauseStarted) {
			// animate exercise info
			super.exerciseInfoLayout.setTranslationY(super.collapsedOffsetY * progress);
			super.exerciseInfoLayout.setAlpha(ResultsUtils.interpolate(0.5f, 1, 1 - progress));
			super.exerciseInfoLayout.setScaleX(ResultsUtils.interpolate(0.47f, 1, 1 - progress));
			super.exerciseInfoLayout.setScaleY(ResultsUtils.interpolate(0.47f, 1, 1 - progress));

			// animate timer
			super.timerTextView.setScaleX(ResultsUtils.interpolate(0.6f, 1, 1 - progress));
			super.timerTextView.setScaleY(ResultsUtils.interpolate(0.6f, 1, 1 - progress));
			super.timerTextView.setAlpha(progress);

			// animate playVideoButton
			playVideoButton.setTranslationY(super.collapsedOffsetY * progress);
			playVideoButton.setAlpha(ResultsUtils.interpolate(0.6f, 0, 1 - progress));
		}

	}

	/**
	 * Returns null while no exercise is set.
	 */
	public String getExerciseId() {
		return exercise == null ? null : exercise.id;
	}

	/**
	 * Returns 0 while the picker is not bound.
	 */
	public int getSelectedRepetitions() {
		return picker == null ? 0 : picker.getValue();
	}

	@Override
	public void onDestroy() {
		// Removes any pending lock again when the fragment itself is destroyed.
		super.onDestroy();
		handler.removeCallbacks(lockPickerRunnable);
	}

	@Override
	public void onDestroyView() {
		// The picker is unbound with the view, so a pending lock must not outlive it.
		if (handler != null) {
			handler.removeCallbacks(lockPickerRunnable);
		}
		super.onDestroyView();
	}
}
