/*
 * Plays a list of exercise videos as consecutive chapters that share one seek bar. Each row's
 * video is loaded one at a time into the inherited videoView. chapterProgressPoints holds the
 * cumulative end time of every chapter but the last, so positions on the bar convert between
 * overall time and a chapter plus an offset. onViewInflated must run before any seek or chapter
 * change, because it builds those points and the chapter labels. The buttons and the seek listener
 * change currentIndex and call showChapter, which also records visited chapters; on the last
 * chapter the start-next button hands control to Callbacks.onExerciseFinished.
 */
package com.dradatro.android.results.ui.videoController;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.ui.VideoProgressView;

public class AssessmentTestVideoControllerView extends AbstractVideoControllerView {

	@Bind(R.id.assessmentTestVideoController_chapterContainer)
	protected LinearLayout chapterContainer;

	@Bind(R.id.assessmentTestVideoController_videoProgressView)
	protected VideoProgressView videoProgressView;
	@Bind(R.id.assessmentTestVideoController_startNextButton)
	protected FloatingActionButton startNextButton;

	@Bind(R.id.assessmentTestVideoController_replayButton)
	protected FloatingActionButton replayButton;

	@Bind(R.id.assessmentTestVideoController_prevButton)
	protected FloatingActionButton prevButton;

	@Bind(R.id.assessmentTestVideoController_nextButton)
	protected FloatingActionButton nextButton;

	@Bind(R.id.assessmentTestVideoController_hintText)
	protected TextView hintText;

	@Bind(R.id.assessmentTestVideoController_timeTextCurrent)
	protected TextView timeTextCurrent;

	@Bind(R.id.assessmentTestVideoController_timeTextMax)
	protected TextView timeTextMax;

	@Bind(R.id.assessmentTestVideoController_dimOverlay)
	protected View dimOverlay;

	private Callbacks callbacks;
	private Exercise.Row[] exerciseRows;
	/**
	 * Index into exerciseRows of the chapter whose video is loaded; its label is drawn in the
	 * active colour.
	 */
	private int currentIndex;
	private boolean completed;
	/**
	 * Cumulative chapter durations, one entry fewer than there are rows; entry i is where chapter
	 * i+1 starts on the seek bar.
	 */
	private int[] chapterProgressPoints;
	private TextView[] chapterLabels;
	/**
	 * One flag per row, set once that chapter has been shown; read by allChaptersVisited.
	 */
	private boolean[] visitedChapters;

	private int activeTextColor;
	private int inactiveTextColor;

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Keeps the controls up and pauses playback while the thumb moves; dragging also stops
			// updateProgress from writing to the bar and pulling the thumb away from the finger.
			showControls(0);
			dragging = true;
			videoView.pausePlayback();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			completed = false;
			dragging = false;
			showPlayingState();
			int cachedProgress = seekBar.getProgress();
			// the seek bar spans all chapters: find the chapter and the position within it
			int index = 0;
			// Counting the boundaries at or below the progress gives the chapter index. E.g.
			// durations 10000, 20000 and 5000 give points {10000, 30000}; progress 32000 passes
			// both, so the index is 2, and progress 10000 gives index 1.
			for (int i = 0; i < chapterProgressPoints.length; i++) {
				if (cachedProgress >= chapterProgressPoints[i]) {
					index++;
				}
			}
			// The new chapter's video is loaded before seeking, so the offset below applies to the
			// right file; if the chapter is unchanged, only the seek happens.
			if (index != currentIndex) {
				currentIndex = index;
				showChapter(currentIndex);
			}
			// The chapter's start is subtracted: in the example 32000 - 30000 = 2000 into the
			// third video, and in chapter 0 the overall position already is the offset.
			int time = cachedProgress;
			if (currentIndex > 0) {
				time = cachedProgress - chapterProgressPoints[currentIndex - 1];
			}
			videoView.seekToPosition(time);
			videoView.resumePlayback();
			showControls();
		}
	};

	public AssessmentTestVideoControllerView(Context context, Exercise.Row[] exerciseRows, int currentIndex,
											 Callbacks callbacks) {
		super(context);
		this.callbacks = callbacks;
		this.exerciseRows = exerciseRows;
		this.currentIndex = currentIndex;
		// currentIndex must be a valid index into exerciseRows, since it is marked visited here;
		// an empty array fails at this line.
		this.visitedChapters = new boolean[exerciseRows.length];
		this.visitedChapters[currentIndex] = true;
		activeTextColor = ContextCompat.getColor(context, R.color.white);
		inactiveTextColor = ContextCompat.getColor(context, 2131689563);
	}

	@Override
	protected int getLayoutResId() {
		return 2130968910;
	}

	/**
	 * The duration that getVideoDuration reports for the row's video path, used both as the
	 * chapter's span on the seek bar and as its label weight.
	 */
	private int getChapterDuration(int index) {
		return getVideoDuration(exerciseRows[index].fullVideoPath);
	}

	@Override
	protected void onViewInflated(View view) {
		super.onViewInflated(view);

		// The end of the last chapter is the total duration, which becomes the bar's max instead.
		// With a single row this array is empty and every position maps to chapter 0.
		chapterProgressPoints = new int[exerciseRows.length - 1];
		chapterLabels = new TextView[exerciseRows.length];

		LayoutInflater layoutInflater = activity.getLayoutInflater();

		int duration = 0;
		int i = 0;
		for (Exercise.Row exerciseRow : exerciseRows) {
			TextView chapterLabel = (TextView)layoutInflater
					.inflate(2130968909, chapterContainer, false);
			chapterLabel.setText(exerciseRow.name);
			// Each label's layout weight is set to its chapter duration, so the labels line up
			// with their part of the seek bar.
			int chapterDuration = getChapterDuration(i);
			duration += chapterDuration;
			// The running total after chapter i is where chapter i+1 starts; the final total is
			// skipped because it equals the bar's max.
			if (i < chapterProgressPoints.length) {
				chapterProgressPoints[i] = duration;
			}
			((LinearLayout.LayoutParams)chapterLabel.getLayoutParams()).weight = chapterDuration;
			if (i == currentIndex) {
				chapterLabel.setTextColor(activeTextColor);
			}
			chapterContainer.addView(chapterLabel);
			chapterLabels[i] = chapterLabel;
			i++;
		}

		timeTextMax.setText(DradatroBaseFormatter.formatDuration(duration));
		videoProgressView.setMax(duration);
		videoProgressView.setChapterProgressPoints(chapterProgressPoints);
		videoProgressView.setOnSeekBarChangeListener(seekBarListener);

		// When a video ends, the view shows the finished state with replay and start-next buttons
		// rather than moving to the next chapter.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				showControls(0);
				completed = true;
				showFinishedState();
			}
		});

		hintText.setText(activity.getString(2131298499, exerciseRows[currentIndex].name));
	}

	@SuppressWarnings("unused")
	@OnClick(R.id.assessmentTestVideoController_replayButton)
	public void onReplayClicked() {
		// Rewinds only when playback sits at the end; otherwise replay resumes from the current
		// position.
		if (videoView.getCurrentPosition() >= videoView.getDuration()) {
			videoView.seekToPosition(0);
		}
		videoView.resumePlayback();
		showPlayingState();
		updatePausePlayButton();
	}

	@SuppressWarnings("unused")
	@OnClick(R.id.assessmentTestVideoController_prevButton)
	public void onPrevClicked() {
		// Past position 2000, or in the first chapter, the button restarts the current video;
		// earlier in a later chapter it steps back a chapter. E.g. at 5000 in chapter 2 it seeks
		// to 0, while at 1500 it loads chapter 1.
		if (videoView.getCurrentPosition() > 2000 || currentIndex == 0) {
			videoView.seekToPosition(0);
		} else {
			currentIndex--;
			showChapter(currentIndex);
		}
	}

	@SuppressWarnings("unused")
	@OnClick(R.id.assessmentTestVideoController_nextButton)
	public void onNextClicked() {
		if (currentIndex < exerciseRows.length - 1) {
			currentIndex++;
			showChapter(currentIndex);
		} else {
			// The last chapter has no next video, so this seeks to one step before the end of the
			// current one.
			videoView.seekToPosition(videoView.getDuration() - 1);
		}
	}

	@SuppressWarnings("unused")
	@Override
	@OnClick(R.id.assessmentTestVideoController_pausePlayButton)
	public void onPausePlayClicked() {
		if (videoView.isVideoPlaying()) {
			videoView.pausePlayback();
			showControls(0);
		} else {
			videoView.resumePlayback();
			showControls();
		}
		updatePausePlayButton();
	}

	@SuppressWarnings("unused")
	@OnClick(R.id.assessmentTestVideoController_startNextButton)
	public void onStartNextClicked() {
		// Steps chapters like onNextClicked, but on the last chapter it ends the exercise through
		// the callback instead of seeking.
		if (currentIndex < exerciseRows.length - 1) {
			currentIndex++;
			showChapter(currentIndex);
		} else {
			callbacks.onExerciseFinished();
		}
	}

	/**
	 * Callers set currentIndex to index before calling, because the label colours follow
	 * currentIndex. The pause icon is set since the new video is shown as playing, and the chapter
	 * is marked visited.
	 */
	private void showChapter(int index) {
		Exercise.Row exerciseRow = exerciseRows[index];
		completed = false;
		showPlayingState();
		if (index == exerciseRows.length - 1) {
			hintText.setText(activity.getString(2131298499, exerciseRows[index].name));
		} else {
			hintText.setText(activity.getString(2131298499, exerciseRows[index].name));
		}
		for (int i = 0; i < chapterLabels.length; i++) {
			chapterLabels[i].setTextColor(i == currentIndex ? activeTextColor : inactiveTextColor);
		}
		videoView.setVideoPath(exerciseRow.fullVideoPath);
		showControls();
		playPauseButton.setImageResource(R.drawable.ic_music_pause);
		visitedChapters[index] = true;
	}

	@Override
	protected void updateProgress() {
		if (videoView != null && !dragging) {
			int progress = 0;
			// The overall bar position is the current chapter's start plus the position within its
			// video: 2000 into chapter 2 with points {10000, 30000} gives 32000. The null check
			// covers calls made before onViewInflated.
			if (chapterProgressPoints != null && currentIndex > 0) {
				progress = chapterProgressPoints[currentIndex - 1];
			}
			if (videoView != null) {
				progress += videoView.getCurrentPosition();
			}
			if (!dragging) {
				videoProgressView.setProgress(progress);
			}
			timeTextCurrent.setText(DradatroBaseFormatter.formatDuration(progress));
		}
	}

	private void showPlayingState() {
		hintText.setVisibility(View.GONE);
		dimOverlay.setVisibility(View.GONE);
		replayButton.setVisibility(View.GONE);
		startNextButton.setVisibility(View.GONE);
		playPauseButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		prevButton.setVisibility(View.VISIBLE);
	}

	private void showFinishedState() {
		hintText.setVisibility(View.VISIBLE);
		dimOverlay.setVisibility(View.VISIBLE);
		replayButton.setVisibility(View.VISIBLE);
		startNextButton.setVisibility(View.VISIBLE);
		playPauseButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		prevButton.setVisibility(View.GONE);
		// The last chapter shows a checkmark because start-next then finishes the exercise;
		// earlier chapters show play because it moves to the next chapter.
		if (currentIndex == exerciseRows.length - 1) {
			startNextButton.setImageResource(R.drawable.ic_checkmark);
		} else {
			startNextButton.setImageResource(R.drawable.ic_music_play);
		}
	}

	/**
	 * True only once every chapter has been shown through the constructor or showChapter; with one
	 * row it is true at once.
	 */
	public boolean allChaptersVisited() {
		for (boolean b : visitedChapters) {
			if (!b) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Told when start-next is pressed on the last chapter.
	 */
	public interface Callbacks {
		void onExerciseFinished();
	}
}
