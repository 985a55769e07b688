/*
 * Drives a fitness test that plays one exercise video per chapter and presents them as a single
 * timeline. startProgressUpdates inflates one label per row, adds up the video durations into
 * cumulative chapter boundaries and installs the seek and completion listeners. The seek bar, the
 * progress updates and the previous, next, start-next and replay handlers all turn positions
 * across the whole test into a chapter index plus an offset within that chapter's file.
 * loadChapter is the shared path that switches files. Completing a video swaps the playing buttons
 * for a hint with replay and start-next; the last chapter instead reports the finished test
 * through the callbacks.
 */
package com.dradatro.android.results.ui.videocontroller;

import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.activities.VideoActivity;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise.Row;
import com.dradatro.android.results.ui.VideoProgressView;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ExerciseVideoFileUtil;
import com.dradatro.android.ui.R;

public class FitnessTestVideoControllerView extends AbstractVideoControllerView {


    /**
     * Adds to the base video callbacks the notification sent when start-next is pressed after the
     * last chapter.
     */
    public interface FitnessTestVideoCallbacks extends VideoCallbacks {
        public void onFitnessTestFinished();
    }

    @BindView(R.id.layout_video_player_fitness_test_chapters)
    protected LinearLayout chapterContainer;
    @BindView(R.id.layout_video_player_fitness_test_videosize)
    protected VideoProgressView videoProgressView;
    @BindView(R.id.layout_video_player_fitness_test_start_next)
    protected ImageView startNextButton;
    @BindView(R.id.layout_video_player_fitness_test_replay)
    protected ImageView replayButton;
    @BindView(R.id.layout_video_player_fitness_test_previous)
    protected ImageView prevButton;
    @BindView(R.id.layout_video_player_fitness_test_next)
    protected ImageView nextButton;
    @BindView(R.id.layout_video_player_fitness_test_hint)
    protected TextView hintText;
    @BindView(R.id.layout_video_player_fitness_test_time_current)
    protected TextView timeTextCurrent;
    @BindView(R.id.layout_video_player_fitness_test_time_max)
    protected TextView timeTextMax;

    private View overlayView;

    private TextView[] chapterTextViews;

    /**
     * Cumulative end times in milliseconds for every chapter but the last, so it has rows.length -
     * 1 entries; null until startProgressUpdates runs.
     */
    private int[] chapterProgressPoints;
    public int currentChapter;

    private boolean completed;
    /**
     * One flag per row; set true when a chapter is first shown or loaded and never cleared here.
     */
    public boolean[] chapterPlayed;

    private Row[] rows;

    private int highlightColor;
    private int normalColor;
    private ImageView imageView;

    /**
     * Chooses how updateChapterViews marks the current chapter: true only recolours the labels,
     * false hides earlier and later labels and stretches the current one.
     */
    private boolean colorOnly;

    /**
     * initialChapter must be a valid index into rows, since it is used to index chapterPlayed
     * straight away.
     */
    public FitnessTestVideoControllerView(VideoActivity activity, Row[] rows, int initialChapter, VideoActivity callbacks, boolean colorOnly) {
        super(activity);
        this.callbacks = callbacks;
        this.rows = rows;
        currentChapter = initialChapter;
        chapterPlayed = new boolean[rows.length];
        chapterPlayed[initialChapter] = true;
        highlightColor = ContextCompat.getColor(activity, R.color.white);
        normalColor = ContextCompat.getColor(activity, R.color.transparent_white_50);
        muteEnabled = false;
        this.colorOnly = colorOnly;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_video_player_fitness_test;
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Setting seeking makes updateProgress return early, so the bar is not moved under the
            // user's finger while dragging.
            showControls(0);
            seeking = true;
            mediaPlayer.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            completed = false;
            seeking = false;
            showPlayingControls();

            // Finds the chapter by counting the boundaries the progress has reached. With
            // durations 10000, 20000 and 15000 ms the boundaries are 10000 and 30000, so a
            // progress of 12000 passes one boundary and gives chapter 1.
            int progress = seekBar.getProgress();
            int chapter = 0;
            for (int i=0; i<chapterProgressPoints.length; ++i) {
                if (progress >= chapterProgressPoints[i])
                    ++chapter;
            }

            // A different file is loaded only when the drag crossed a boundary; otherwise the
            // current file is kept and only the seek below happens.
            if (chapter != currentChapter) {
                currentChapter = chapter;
                loadChapter(currentChapter);
            }

            // Turns the timeline position into a position inside the chapter's own file; in the
            // example above 12000 - 10000 gives a seek to 2000.
            int seekPosition = (currentChapter > 0) ? progress - chapterProgressPoints[currentChapter-1] : progress;
            // A prepared player seeks at once. Otherwise, for example just after loadChapter set a
            // new path, the target is kept in seekWhenPrepared to be applied once the player is
            // ready.
            if (mediaPlayer.isInPlaybackState()) {
                mediaPlayer.player.seekTo(seekPosition);
                mediaPlayer.seekWhenPrepared = 0;
            } else {
                mediaPlayer.lastPosition = 0;
                mediaPlayer.seekWhenPrepared = seekPosition;
            }
            startPlayback();
            playPauseDrawable.switchToPause(false);
            showControls(1500);
        }
    };

    /**
     * Returns the controls to the playing layout, undoing what the completion listener shows.
     */
    private void showPlayingControls() {
        if (statusListener != null)
            statusListener.onHintHidden();

        hintText.setVisibility(View.GONE);
        if (overlayView != null) overlayView.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
        startNextButton.setVisibility(View.GONE);

        playPauseButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        prevButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void startProgressUpdates(final View anchorView) {
        super.startProgressUpdates(anchorView);
        // The boundary array has one entry fewer than rows, so with a single row it is empty and
        // every seek lands in chapter 0.
        chapterProgressPoints = new int[rows.length-1];
        int cntr = 0;
        int totalDuration = 0;
        chapterTextViews = new TextView[rows.length];
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Row row : rows) {
            TextView item = (TextView) inflater.inflate(R.layout.layout_video_player_fitness_test_chapter, chapterContainer, false);
            item.setText(row.name);
            // Duration is read from each row's video file; the running total is stored as the end
            // of every chapter except the last.
            int duration = getVideoDuration(ExerciseVideoFileUtil.getVideoUri(getContext(), rows[cntr].id, true).getPath());
            totalDuration += duration;
            if (cntr < chapterProgressPoints.length)
                chapterProgressPoints[cntr] = totalDuration;

            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) item.getLayoutParams();
            // Gives each label a layout weight equal to its duration, so label widths match the
            // chapter lengths on the seek bar.
            p.weight = duration;

            chapterContainer.addView(item);
            chapterTextViews[cntr] = item;
            ++cntr;
        }
        updateChapterViews();
        timeTextMax.setText(DradatroBaseFormatter.formatTime(totalDuration));
        videoProgressView.setMax(totalDuration);
        videoProgressView.setChapterProgressPoints(chapterProgressPoints);

        videoProgressView.setOnSeekBarChangeListener(seekBarListener);

        // When a chapter's video ends, playback controls are replaced by the hint, replay and
        // start-next buttons. The start-next icon shows a checkmark on the last chapter, where
        // pressing it finishes the test, and a play icon elsewhere.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {

                showControls(0);
                completed = true;
                if (statusListener != null) statusListener.onHintShown(hintText.getText().toString());

                hintText.setVisibility(View.VISIBLE);
                if (overlayView != null) overlayView.setVisibility(View.VISIBLE);
                replayButton.setVisibility(View.VISIBLE);
                startNextButton.setVisibility(View.VISIBLE);

                playPauseButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                prevButton.setVisibility(View.GONE);
                if (currentChapter == rows.length - 1) {
                    startNextButton.setImageResource(R.drawable.ic_checkmark);
                } else {
                    startNextButton.setImageResource(R.drawable.ic_music_play);
                }
            }
        });

        String name = rows[currentChapter].name;
        hintText.setText(activity.getString(R.string.fitnesstest_hint_intro, name));
    }

    /**
     * Shared by seeking, next, previous and start-next. The caller must already have set
     * currentChapter to newChapter, because updateChapterViews reads the field rather than the
     * argument.
     */
    private void loadChapter(int newChapter) {
        Row tempRow = rows[newChapter];
        completed = false;
        showPlayingControls();
        String name = rows[newChapter].name;
        hintText.setText(activity.getString(R.string.fitnesstest_hint_intro, name));
        updateChapterViews();
        String videoFileName = ExerciseVideoFileUtil.getVideoUri(getContext(), tempRow.id, true).getPath();
        mediaPlayer.setVideoPath(videoFileName);
        showControls(1500);
        playPauseDrawable.switchToPause(false);
        chapterPlayed[newChapter] = true;
        startPlayback();
        if (imageView != null) imageView.setImageBitmap(AssetUtil.loadBitmap(getContext(), AssetUtil.getImagePath(tempRow.id)));
    }

    /**
     * In the non-colour mode, earlier labels turn invisible but keep their own duration as weight,
     * so they still take up their space. The current label gets the sum of its own and all later
     * durations, and later labels are removed from layout. With durations 10000, 20000 and 15000
     * and chapter 1 current, label 0 keeps weight 10000 and label 1 gets 35000, spanning the rest
     * of the bar.
     */
    private void updateChapterViews() {
        int highlightedSum = 0;
        if(colorOnly) {
            for (int i=0; i<chapterTextViews.length; ++i) {
                chapterTextViews[i].setTextColor((i == currentChapter) ? highlightColor : normalColor);
            }
        } else {
            for (int i=0; i<chapterTextViews.length; ++i) {
                if (i < currentChapter) {
                    chapterTextViews[i].setVisibility(View.INVISIBLE);
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) chapterTextViews[i].getLayoutParams();
                    p.weight = getVideoDuration(ExerciseVideoFileUtil.getVideoUri(getContext(), rows[i].id, true).getPath());
                } else if (i == currentChapter) {
                    chapterTextViews[i].setTextColor(highlightColor);
                    chapterTextViews[i].setVisibility(View.VISIBLE);
                    for (int j=i; j<chapterTextViews.length; ++j) {
                        highlightedSum += getVideoDuration(ExerciseVideoFileUtil.getVideoUri(getContext(), rows[j].id, true).getPath());
                    }
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) chapterTextViews[i].getLayoutParams();
                    p.weight = highlightedSum;
                } else {
                    chapterTextViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected final void updateProgress() {
        if (mediaPlayer == null || seeking) {
            return;
        }

        // Adds the current chapter's start on the timeline to the position inside its file, so the
        // bar and clock show time across the whole test; for example 10000 plus 2500 gives 12500.
        int position = (chapterProgressPoints != null && currentChapter > 0) ? chapterProgressPoints[currentChapter-1] : 0;
        if (mediaPlayer != null)
            position += mediaPlayer.isInPlaybackState() ? mediaPlayer.player.getCurrentPosition() : mediaPlayer.lastPosition;
        if (!seeking) videoProgressView.setProgress(position);
        timeTextCurrent.setText(DradatroBaseFormatter.formatTime(position));
    }

    @Override
    @OnClick(R.id.layout_video_player_fitness_test_play_pause)
    public void onPausePlayClicked() {
        // Pausing also reports through callbacks.onSeek and keeps the controls shown without a
        // timeout; resuming hides them after 1500 ms.
        boolean shouldPause = mediaPlayer.isInPlaybackState() && mediaPlayer.player.isPlaying();
        if (shouldPause) {
            mediaPlayer.pause();
            showControls(0);
            callbacks.onSeek();
        } else {
            startPlayback();
            showControls(1500);
        }
        updatePausePlay();
    }

    @OnClick(R.id.layout_video_player_fitness_test_start_next)
    public void onStartNextClicked() {
        if (currentChapter < rows.length - 1) {
            ++currentChapter;
            loadChapter(currentChapter);
        } else {
            ((FitnessTestVideoCallbacks)callbacks).onFitnessTestFinished();
        }
    }

    @OnClick(R.id.layout_video_player_fitness_test_replay)
    public void onReplayClicked() {
        // When the player is not in a playback state, duration is -1, so the condition holds for
        // any last position of -1 or more and the rewind always runs.
        int currentPosition = mediaPlayer.isInPlaybackState() ? mediaPlayer.player.getCurrentPosition() : mediaPlayer.lastPosition;
        int duration = mediaPlayer.isInPlaybackState() ? mediaPlayer.player.getDuration() : -1;
        if (currentPosition >= duration) {
            if (mediaPlayer.isInPlaybackState()) {
                mediaPlayer.player.seekTo(0);
                mediaPlayer.seekWhenPrepared = 0;
            } else {
                mediaPlayer.lastPosition = 0;
                mediaPlayer.seekWhenPrepared = 0;
            }
        }
        startPlayback();
        showPlayingControls();
        updatePausePlay();
    }

    @OnClick(R.id.layout_video_player_fitness_test_previous)
    public void onPrevClicked() {
        int currentPosition = mediaPlayer.isInPlaybackState() ? mediaPlayer.player.getCurrentPosition() : mediaPlayer.lastPosition;
        // More than 2000 ms into a chapter, or in the first chapter, previous restarts the current
        // video. Otherwise it loads the previous chapter.
        if (currentPosition > 2000 || currentChapter == 0) {
            if (mediaPlayer.isInPlaybackState()) {
                mediaPlayer.player.seekTo(0);
                mediaPlayer.seekWhenPrepared = 0;
            } else {
                mediaPlayer.lastPosition = 0;
                mediaPlayer.seekWhenPrepared = 0;
            }
        } else {
            --currentChapter;
            loadChapter(currentChapter);
        }
    }

    @OnClick(R.id.layout_video_player_fitness_test_next)
    public void onNextClicked() {
        if (currentChapter < rows.length - 1) {
            ++currentChapter;
            loadChapter(currentChapter);
        } else {
            // On the last chapter, next has no later file to load, so it moves playback to one
            // millisecond before the video's reported duration.
            int position = 0;
            int duration = mediaPlayer.isInPlaybackState() ? mediaPlayer.player.getDuration() : -1;
            position += duration;
            int seekPosition = position - 1;
            if (mediaPlayer.isInPlaybackState()) {
                mediaPlayer.player.seekTo(seekPosition);
                mediaPlayer.seekWhenPrepared = 0;
            } else {
                mediaPlayer.lastPosition = 0;
                mediaPlayer.seekWhenPrepared = seekPosition;
            }
        }
    }

    @Override
    public void setAnchorView(ViewGroup viewToAttachTo) {
        super.setAnchorView(viewToAttachTo);
        if (viewToAttachTo != null) {
            // The overlay is looked up among the anchor's siblings through its parent. The
            // completion listener and showPlayingControls then toggle it together with the hint.
            overlayView = ((ViewGroup)viewToAttachTo.getParent()).findViewById(R.id.video_player_overlays);
        }
    }

    /**
     * Set to receive the exercise image of each chapter loaded later; without it loadChapter skips
     * the image update.
     */
    public void setImageView(ImageView exerciseImage) {
        imageView = exerciseImage;
    }
}
