/*
 * Concrete controller with a seek bar, elapsed and total time labels, replay and close buttons, a
 * workout time hint and a closing countdown hint. setupControls reads the total duration from the
 * video file's metadata, wires the seek bar and the completion listener, and registers on the
 * default EventBus. Because setupControls uses the player, setMediaPlayer must come before
 * setAnchorView. Completion swaps play/pause for replay and close, and showPlayControls swaps them
 * back. The first countdown event replaces the time hint with the close hint for good, and a
 * countdown at five seconds or less finishes the activity.
 */
package com.dradatro.android.results.features.videoplayback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import bolts.AppLinks;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.formatter.DurationFormatter;
import com.dradatro.android.results.events.VideoCountdownEvent;
import com.dradatro.android.results.features.workout.events.WorkoutTimeChangedEvent;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.VideoProgressView;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleVideoControllerView extends AbstractVideoControllerView {

    @BindView(2131427504)
    public ViewGroup closeHintContainer;

    @BindView(2131427505)
    public TextView closeHintDuration;

    @BindView(2131427506)
    public TextView closeHintExercise;

    @BindView(2131430119)
    public ImageView closeButton;

    @BindView(2131430124)
    public ImageView replayButton;

    @BindView(2131430126)
    public TextView timeTextCurrent;

    @BindView(2131430127)
    public TextView timeTextMax;

    @BindView(2131427513)
    public ViewGroup timeHintContainer;

    @BindView(2131427514)
    public TextView timeText;

    @BindView(2131430125)
    public VideoProgressView videoProgressView;


    /**
     * Only controls whether a workout time event shows the time hint.
     */
    public final boolean showWorkoutTime;
    public String videoPath;

    /**
     * Set by the first countdown event and never cleared here, so from then on showControls and
     * workout time events leave the time hint alone.
     */
    public boolean closeHintShown;

    public SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekListener();

    public interface SimpleVideoCallbacks extends VideoCallbacks {
        void closeClicked();
    }

    public class HideTimeHintListener extends AnimatorListenerAdapter {
        public HideTimeHintListener() {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            SimpleVideoControllerView.this.timeHintContainer.setVisibility(8);
        }
    }

    public class SeekListener implements SeekBar.OnSeekBarChangeListener {
        public SeekListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        }

        /**
         * Keeps the controls up without a timeout and sets dragging so the 100 ms tick stops
         * moving the thumb under the finger, then pauses and reports the pause.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            SimpleVideoControllerView.this.showControls(0);
            SimpleVideoControllerView.this.dragging = true;
            SimpleVideoControllerView.this.mediaPlayer.pause();
            SimpleVideoControllerView.this.videoCallbacks.pauseClicked();
        }

        /**
         * dragging is cleared first so progress updates resume. The play controls replace any
         * end-of-video buttons before the seek to the thumb's position and the restart, and the
         * controls then hide after 1.5 s.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            SimpleVideoControllerView.this.dragging = false;
            SimpleVideoControllerView.this.showPlayControls();
            SimpleVideoControllerView.this.mediaPlayer.seekTo(seekBar.getProgress());
            SimpleVideoControllerView.this.startPlayback();
            SimpleVideoControllerView.this.videoCallbacks.startClicked();
            SimpleVideoControllerView.this.playPauseDrawable.animatePlaying(false);
            SimpleVideoControllerView.this.showControls(1500);
        }
    }

    /**
     * The callbacks must be SimpleVideoCallbacks because the close button casts them. muteEnabled
     * is set here because setAnchorView reads it on its first run.
     */
    public SimpleVideoControllerView(Context context, SimpleVideoCallbacks simpleVideoCallbacks, String videoPath, boolean showWorkoutTime, boolean muteEnabled) {
        super(context);
        this.videoCallbacks = simpleVideoCallbacks;
        this.videoPath = videoPath;
        this.showWorkoutTime = showWorkoutTime;
        this.muteEnabled = muteEnabled;
    }

    public static void accessShowPlayControls(SimpleVideoControllerView simpleVideoControllerView) {
        simpleVideoControllerView.showPlayControls();
    }

    /**
     * Reverses the button swap made by onPlaybackCompleted.
     */
    public final void showPlayControls() {
        if (this.statusListener != null) {
            this.statusListener.setPlayControlsVisible();
        }
        this.replayButton.setVisibility(8);
        this.closeButton.setVisibility(8);
        this.playPauseButton.setVisibility(0);
    }

    @Override
    public void hideControls() {
        // Checked before super runs, because super clears controlsVisible. The time hint fades
        // along with the containers, but its visibility is left unchanged.
        if (this.hidingEnabled && this.controlsVisible) {
            this.timeHintContainer.animate().alpha(0.0f).setDuration(300).setListener(null);
        }
        super.hideControls();
    }

    /**
     * Called during setAnchorView's first run.
     */
    @Override
    public void setupControls(View view) {
        this.messageHandler.sendEmptyMessage(2);
        int i = -1;
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(this.videoPath);
                // Any failure, such as an unreadable path or missing or non-numeric metadata,
                // leaves -1, which is then shown as the total and used as the seek bar maximum.
                i = Integer.parseInt(mediaMetadataRetriever.extractMetadata(9));
            } finally {
                // Released in finally so the retriever is freed even when parsing throws.
                mediaMetadataRetriever.release();
            }
        } catch (Exception e) {
            AppLinks.M("VideoControllerView", "getVideoDuration", e);
            i = -1;
        }
        this.timeTextMax.setText(DurationFormatter.format(i));
        this.videoProgressView.setMax(i);
        this.videoProgressView.setOnSeekBarChangeListener(this.seekBarChangeListener);
        // mediaPlayer is dereferenced here, which is why it must be set before setAnchorView.
        this.mediaPlayer.setOnCompletionListener(this::onPlaybackCompleted);
        // EventBus rejects a second registration of the same subscriber, so this setup must run
        // only once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void updateProgress() {
        // The current position goes to both the seek bar and the elapsed label; nothing changes
        // while the user drags.
        VideoTextureView videoTextureView = this.mediaPlayer;
        if (videoTextureView != null && !this.dragging) {
            int i = videoTextureView.getCurrentPosition();
            if (!this.dragging) {
                this.videoProgressView.setProgress(i);
            }
            this.timeTextCurrent.setText(DurationFormatter.format(i));
        }
    }

    @Override
    public void showControls(int i) {
        super.showControls(i);
        // Brings the time hint back only while the controls are visible and before the close hint
        // has taken over.
        if (this.controlsVisible && !this.closeHintShown) {
            this.timeHintContainer.animate().alpha(1.0f).setDuration(300).setListener(null);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_video_controller_simple;
    }

    /**
     * Keeps the controls up with no timeout, passes a null text to the status listener, swaps
     * play/pause for replay and close, and reports completion.
     */
    public void onPlaybackCompleted(MediaPlayer mediaPlayer) {
        showControls(0);
        if (this.statusListener != null) {
            this.statusListener.setEndControlsVisible(null);
        }
        this.replayButton.setVisibility(0);
        this.closeButton.setVisibility(0);
        this.playPauseButton.setVisibility(8);
        this.videoCallbacks.onVideoCompleted();
    }

    /**
     * Ignored once the activity is finishing. The label shows secondsRemaining minus 6, floored at
     * 0: 20 seconds left shows 00:14 and 6 shows 00:00. At 5 or fewer, the activity is finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final VideoCountdownEvent videoCountdownEvent) {
        if (!this.activity.isFinishing()) {
            if (!this.closeHintShown) {
                // Only the first event runs the swap. The time hint slides up and fades out, then
                // is hidden, while the close hint starts 100 px higher and transparent and eases
                // into place.
                this.closeHintShown = true;
                this.timeHintContainer
                        .animate()
                        .alpha(0.0f)
                        .y(0.0f)
                        .translationY(-100.0f)
                        .setInterpolator(BakedBezierInterpolator.INSTANCE)
                        .setListener(new HideTimeHintListener());
                this.closeHintContainer.setAlpha(0.0f);
                this.closeHintContainer.setTranslationY(-100.0f);
                this.closeHintContainer.setVisibility(0);
                this.closeHintContainer
                        .animate()
                        .alpha(1.0f)
                        .translationY(0.0f)
                        .setInterpolator(BakedBezierInterpolator.INSTANCE);
            }
            this.closeHintDuration
                    .setText(getContext().getString(R.string.assessment_test_video_close_hint_2, DateUtils.formatElapsedTime(Math.max(videoCountdownEvent.secondsRemaining - 6, 0))));
            if (videoCountdownEvent.secondsRemaining <= 5) {
                this.activity.finish();
            }
        }
    }

    /**
     * Sticky, so the last posted event is delivered as soon as setupControls registers. The event
     * shows the time hint if the hint is enabled and the close hint has not appeared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(final WorkoutTimeChangedEvent workoutTimeChangedEvent) {
        if (this.showWorkoutTime && !this.closeHintShown) {
            this.timeHintContainer.setVisibility(0);
            this.timeText.setText(DurationFormatter.format(0));
        }
    }

    /**
     * Unlike the base version, this reports pauseClicked and starts through startPlayback, so
     * startClicked is reported too.
     */
    @Override
    @OnClick(2131430122)
    public void onPausePlayClicked() {
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            showControls(0);
            this.videoCallbacks.pauseClicked();
        } else {
            startPlayback();
            showControls(1500);
        }
        updatePausePlay();
    }
}
