/*
 * Plays a fitness test as a sequence of exercise videos, one chapter per row, with a single seek
 * bar spanning all of them. initViews measures each chapter's video, builds one label per chapter
 * weighted by its duration and records cumulative end points. Those end points convert between the
 * combined bar position and a position inside the current chapter, both in updateProgress and in
 * the seek listener. currentIndex is the shared chapter cursor: the next, previous, start-next and
 * seek handlers move it and then call loadChapter, which swaps the video and refreshes the labels.
 * When a chapter's video completes, the playback buttons are swapped for replay and start-next
 * until playback resumes.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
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
import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView;
import com.dradatro.android.results.features.videoplayback.ExerciseVideoFileUtil;
import com.dradatro.android.results.ui.VideoProgressView;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.ui.R;

@SuppressWarnings("WeakerAccess")
public class FitnessTestVideoControllerView extends AbstractVideoControllerView {

    /**
     * Set by the completion listener and cleared whenever a chapter loads or a seek ends.
     */
    private boolean playbackFinished;
    private View overlayView;
    private ImageView thumbnailView;
    private TextView[] chapterViews;

    /**
     * Running total of durations at the end of each chapter except the last, so it holds one entry
     * fewer than exerciseRows; durations 30000, 45000, 20000 give {30000, 75000}.
     */
    private int[] chapterEndPoints;
    private Exercise.Row[] exerciseRows;

    /**
     * Index into exerciseRows of the loaded chapter; handlers change it and then call loadChapter
     * with it.
     */
    public int currentIndex;
    /**
     * One flag per row, set for the start chapter and for each chapter loaded, and never cleared
     * here.
     */
    public boolean[] chapterVisited;

    /**
     * When true, updateChapterViews only recolors labels instead of hiding and resizing them.
     */
    private boolean colorOnlyMode;
    private int selectedColor;
    private int unselectedColor;

    /**
     * startIndex must be a valid index into exerciseRows, since chapterVisited[startIndex] is
     * written directly; the chapter views themselves are built later in initViews.
     */
    public FitnessTestVideoControllerView(Context context, Exercise.Row[] exerciseRows, int startIndex, FitnessTestVideoCallbacks callbacks,
                                          boolean colorOnlyMode) {
        super(context);

        this.callbacks = callbacks;
        this.exerciseRows = exerciseRows;
        currentIndex = startIndex;
        chapterVisited = new boolean[exerciseRows.length];
        chapterVisited[startIndex] = true;
        selectedColor = ContextCompat.getColor(context, R.color.white);
        unselectedColor = ContextCompat.getColor(context, 2131099817);
        controlsShown = false;

        this.colorOnlyMode = colorOnlyMode;
    }

    /**
     * Returns the view to the playing layout, undoing what the completion listener shows: it hides
     * the hint, overlay, replay and start-next buttons and shows play/pause, next and previous,
     * after telling the hint listener the hint is gone.
     */
    private void showPlaybackControls() {
        if (hintListener != null) {
            hintListener.onHintCleared();
        }

        hintText.setVisibility(View.GONE);
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }

        replayButton.setVisibility(View.GONE);
        startNextButton.setVisibility(View.GONE);

        playPauseButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        prevButton.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the finished state, restores playback buttons, sets the hint to the exercise name,
     * refreshes labels from currentIndex (so callers set currentIndex first), points the video
     * view at the row's file, marks the chapter visited and resumes through refreshPlayback. The
     * thumbnail changes only if setImageView supplied one.
     */
    private void loadChapter(int index) {
        Exercise.Row row = exerciseRows[index];

        playbackFinished = false;
        showPlaybackControls();
        String ex = exerciseRows[index].name;
        hintText.setText(activity.getString(2131953185, ex));
        updateChapterViews();

        Uri videoFile = ExerciseVideoFileUtil.getVideoFile(getContext(), row.id, true);
        videoView.setVideoPath(videoFile.getPath());
        showControls(1500);

        controls.setVisible(false);
        chapterVisited[index] = true;

        refreshPlayback();

        if (thumbnailView != null) {
            String assetPath = AssetUtil.assetPath(row.id);
            thumbnailView.setImageBitmap(AssetUtil.loadBitmap(getContext(), assetPath));
        }
    }

    /**
     * In full mode, labels before the current chapter stay INVISIBLE rather than GONE so they keep
     * their space weighted by their own duration, the current label's weight is the sum of all
     * remaining durations so it stretches to the end of the bar, and later labels are GONE. With
     * durations 30000, 45000, 20000 and currentIndex 1, the weights are 30000 and 65000 and the
     * third label is removed.
     */
    private void updateChapterViews() {
        if (colorOnlyMode) {
            for (int i = 0; i < chapterViews.length; i++) {
                chapterViews[i].setTextColor(i != currentIndex ? unselectedColor : selectedColor);
            }
        } else {
            for (int i = 0; i < chapterViews.length; i++) {
                if (i < currentIndex) {
                    chapterViews[i].setVisibility(View.INVISIBLE);
                    int videoDuration = getVideoDuration(ExerciseVideoFileUtil.getVideoFile(getContext(), exerciseRows[i].id, true).getPath());
                    // we need to also update weights correctly in case the user jumps around the chapters
                    ((LinearLayout.LayoutParams) chapterViews[i].getLayoutParams()).weight = videoDuration;
                } else {
                    if (i == currentIndex) {
                        chapterViews[i].setTextColor(selectedColor);
                        chapterViews[i].setVisibility(View.VISIBLE);
                        int duration = 0;
                        for (int j = i; j < chapterViews.length; j++) {
                            duration += getVideoDuration(ExerciseVideoFileUtil.getVideoFile(getContext(), exerciseRows[j].id, true).getPath());
                        }

                        ((LinearLayout.LayoutParams) chapterViews[i].getLayoutParams()).weight = duration;
                    } else {
                        chapterViews[i].setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Moves to the next chapter; on the last chapter it seeks to one millisecond before that
     * video's duration instead.
     */
    @SuppressWarnings("unused")
    @OnClick(2131429033)
    public void onNextClicked() {
        if (currentIndex < exerciseRows.length - 1) {
            currentIndex++;
            loadChapter(currentIndex);
        } else {
            // jump to just before the end of the last chapter
            int additional = videoView.isPlayerPrepared() ? videoView.mediaPlayer.getDuration() : -1;
            int pos = additional - 1;
            // Seek pattern shared by the handlers: a prepared player seeks now and any pending
            // seek is cleared; otherwise the target is stored in pendingSeekPosition and
            // fallbackPosition is reset to 0.
            if (videoView.isPlayerPrepared()) {
                videoView.mediaPlayer.seekTo(pos);
                videoView.pendingSeekPosition = 0;
            } else {
                videoView.fallbackPosition = 0;
                videoView.pendingSeekPosition = pos;
            }
        }
    }

    /**
     * A playing video is paused, reported through callbacks.onPause and followed by
     * showControls(0); anything else, including an unprepared player, goes through refreshPlayback
     * and showControls(1500). updatePlayState runs in both cases.
     */
    @Override
    @SuppressWarnings("unused")
    @OnClick(2131429034)
    public void onPausePlayClicked() {
        boolean isPlaying = videoView.isPlayerPrepared() && videoView.mediaPlayer.isPlaying();
        if (isPlaying) {
            videoView.pause();
            showControls(0);
            callbacks.onPause();
        } else {
            refreshPlayback();
            showControls(1500);
        }

        updatePlayState();
    }

    /**
     * Within the first 2000 ms of any chapter but the first, steps back to the previous chapter;
     * otherwise rewinds the current one. At 1500 ms in chapter 2 it loads chapter 1, while at 2500
     * ms it restarts chapter 2.
     */
    @SuppressWarnings("unused")
    @OnClick(2131429035)
    public void onPrevClicked() {
        int pos = videoView.isPlayerPrepared() ? videoView.mediaPlayer.getCurrentPosition() : videoView.fallbackPosition;
        if (pos <= 2000 && currentIndex != 0) {
            currentIndex--;
            loadChapter(currentIndex);
        } else {
            if (videoView.isPlayerPrepared()) {
                videoView.mediaPlayer.seekTo(0);
                videoView.pendingSeekPosition = 0;
            } else {
                videoView.fallbackPosition = 0;
                videoView.pendingSeekPosition = 0;
            }
        }
    }

    /**
     * Rewinds to 0 only when the position has reached the duration, then resumes and brings back
     * the playback buttons.
     */
    @SuppressWarnings("unused")
    @OnClick(2131429037)
    public void onReplayClicked() {
        int pos = videoView.isPlayerPrepared() ? videoView.mediaPlayer.getCurrentPosition() : videoView.fallbackPosition;
        int duration = videoView.isPlayerPrepared() ? videoView.mediaPlayer.getDuration() : -1;
        if (pos >= duration) {
            if (videoView.isPlayerPrepared()) {
                videoView.mediaPlayer.seekTo(0);
                videoView.pendingSeekPosition = 0;
            } else {
                videoView.fallbackPosition = 0;
                videoView.pendingSeekPosition = 0;
            }
        }

        refreshPlayback();
        showPlaybackControls();
        updatePlayState();
    }

    /**
     * Shown after a chapter completes: advances to the next chapter, or on the last one signals
     * the end of the test. The cast relies on callbacks holding the FitnessTestVideoCallbacks
     * passed to the constructor.
     */
    @SuppressWarnings("unused")
    @OnClick(2131429039)
    public void onStartNextClicked() {
        if (currentIndex < exerciseRows.length - 1) {
            currentIndex++;
            loadChapter(currentIndex);
        } else {
            ((FitnessTestVideoCallbacks) callbacks).onFinished();
        }
    }

    /**
     * The overlay is looked up in the anchor's parent, so the anchor must already sit in a
     * ViewGroup; a null anchor leaves the previous overlay in place.
     */
    @Override
    public void setAnchorView(ViewGroup view) {
        super.setAnchorView(view);

        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            overlayView = parent.findViewById(2131427480);
        }
    }

    public void setImageView(ImageView imageView) {
        this.thumbnailView = imageView;
    }

    /**
     * Adds the previous chapter's end point to the in-chapter position, so 10000 ms into chapter 1
     * with end points {30000, 75000} shows 40000. It returns early while the user drags the bar so
     * the thumb is not pulled away.
     */
    @Override
    protected final void updateProgress() {
        if (videoView == null || isSeeking) {
            return;
        }

        int position = 0;
        if (chapterEndPoints != null && currentIndex > 0) {
            position = chapterEndPoints[currentIndex - 1];
        }

        if (videoView != null) {
            position += videoView.isPlayerPrepared() ? videoView.mediaPlayer.getCurrentPosition() : videoView.fallbackPosition;
        }

        if (!isSeeking) {
            videoProgressView.setProgress(position);
        }

        timeTextCurrent.setText(DradatroBaseFormatter.formatDuration(position));
    }

    @Override
    protected final int getLayoutId() {
        return 2131624391;
    }

    @BindView(2131429028)
    protected LinearLayout chapterContainer;

    @BindView(2131429038)
    protected VideoProgressView videoProgressView;

    @BindView(2131429039)
    protected ImageView startNextButton;

    @BindView(2131429037)
    protected ImageView replayButton;

    @BindView(2131429035)
    protected ImageView prevButton;

    @BindView(2131429033)
    protected ImageView nextButton;

    @BindView(2131429031)
    protected TextView hintText;

    @BindView(2131429040)
    protected TextView timeTextCurrent;

    @BindView(2131429041)
    protected TextView timeTextMax;

    /**
     * Builds one label per row weighted by its video duration and fills chapterEndPoints on the
     * way; the bar's maximum is the total of all durations. At least one row is required, because
     * the end point array has length rows minus one.
     */
    @Override
    protected final void initViews(View v) {
        super.initViews(v);

        chapterEndPoints = new int[exerciseRows.length - 1];
        int index = 0;
        int total = 0;
        chapterViews = new TextView[exerciseRows.length];
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Exercise.Row exerciseRow : exerciseRows) {
            TextView view = (TextView) inflater.inflate(2131624390, chapterContainer, false);
            view.setText(exerciseRow.name);

            Uri videoFile = ExerciseVideoFileUtil.getVideoFile(getContext(), exerciseRows[index].id, true);
            int duration = getVideoDuration(videoFile.getPath());

            total += duration;
            // The last chapter's end equals the total, which becomes the bar maximum and needs no
            // entry.
            if (index < chapterEndPoints.length) {
                chapterEndPoints[index] = total;
            }
            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) view.getLayoutParams();
            lps.weight = duration;
            chapterContainer.addView(view);
            chapterViews[index++] = view;
        }

        updateChapterViews();

        timeTextMax.setText(DradatroBaseFormatter.formatDuration(total));
        videoProgressView.setMax(total);
        videoProgressView.setChapterProgressPoints(chapterEndPoints);
        videoProgressView.setOnSeekBarChangeListener(seekBarListener);

        // The finished layout is the mirror image of showPlaybackControls; start-next shows a
        // checkmark on the last chapter and a play icon otherwise.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showControls(0);
                playbackFinished = true;

                if (hintListener != null) {
                    hintListener.onHintChanged(hintText.getText().toString());
                }

                hintText.setVisibility(View.VISIBLE);
                if (overlayView != null) {
                    overlayView.setVisibility(View.VISIBLE);
                }

                replayButton.setVisibility(View.VISIBLE);
                startNextButton.setVisibility(View.VISIBLE);

                playPauseButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                prevButton.setVisibility(View.GONE);

                if (currentIndex == exerciseRows.length - 1) {
                    startNextButton.setImageResource(R.drawable.ic_checkmark);
                } else {
                    startNextButton.setImageResource(R.drawable.ic_music_play);
                }
            }
        });

        // Sets the hint for the start chapter, which is shown without going through loadChapter.
        String ex = exerciseRows[currentIndex].name;
        hintText.setText(activity.getString(2131953185, ex));
    }

    /**
     * Dragging the combined bar may land in another chapter, so releasing it can reload the video.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            showControls(0);

            // isSeeking keeps updateProgress from overwriting the bar while the thumb is dragged.
            isSeeking = true;
            videoView.pause();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            playbackFinished = false;
            isSeeking = false;

            showPlaybackControls();

            int progress = seekBar.getProgress();

            // determine which chapter the seek position falls into
            int newIndex = 0;
            // Counts end points at or below the position; progress 80000 with {30000, 75000} gives
            // index 2, and exactly 30000 already counts as chapter 1.
            for (int i = 0; i < chapterEndPoints.length; i++) {
                if (progress >= chapterEndPoints[i]) {
                    newIndex++;
                }
            }

            // The video is reloaded only when the seek crosses into another chapter.
            if (newIndex != currentIndex) {
                currentIndex = newIndex;
                loadChapter(currentIndex);
            }

            // Offset inside the chapter, such as 80000 - 75000 = 5000 ms into chapter 2.
            int seekDelta = (currentIndex > 0) ? progress - chapterEndPoints[currentIndex - 1] : progress;
            if (videoView.isPlayerPrepared()) {
                videoView.mediaPlayer.seekTo(seekDelta);
                videoView.pendingSeekPosition = 0;
            } else {
                videoView.fallbackPosition = 0;
                videoView.pendingSeekPosition = seekDelta;
            }

            refreshPlayback();

            controls.setVisible(false);
            showControls(1500);
        }
    };

    /**
     * Adds the end-of-test signal to the base callbacks; start-next on the last chapter calls it.
     */
    public interface FitnessTestVideoCallbacks extends VideoCallbacks {

        void onFinished();

    }
}
