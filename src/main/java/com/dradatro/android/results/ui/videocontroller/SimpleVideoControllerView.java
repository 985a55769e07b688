/*
 * Drives the on-screen controls for one exercise video: a seek bar with current and total time,
 * and a play/pause button that is replaced by replay and close buttons once the video completes.
 * startProgressUpdates wires the seek bar and the completion handler and registers for EventBus
 * events, and stopPlayback unregisters, so the two calls must come in pairs. A workout-time hint
 * shows until the first countdown event, which swaps it for a close hint that counts down and
 * finishes the activity near the end. The seeking flag is shared by the seek listener and
 * updateProgress, so periodic updates never move the thumb while the user drags it.
 */
package com.dradatro.android.results.ui.videocontroller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.media.MediaPlayer;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.activities.VideoActivity;
import com.dradatro.android.results.events.VideoCountdownEvent;
import com.dradatro.android.results.events.WorkoutTimeChangedEvent;
import com.dradatro.android.results.ui.VideoProgressView;
import com.dradatro.android.results.ui.VideoTextureView;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleVideoControllerView extends AbstractVideoControllerView
{
    /**
     * These views are filled in from the layout by the binding class, and they are null again
     * after unbind.
     */
    @BindView(2132018795)
    protected ImageView closeButton;
    @BindView(2132018798)
    protected ViewGroup closeHintContainer;
    @BindView(2132018800)
    protected TextView closeHintDuration;
    @BindView(2132018799)
    protected TextView closeHintExercise;
    @BindView(2132018792)
    protected ImageView replayButton;
    @BindView(2132018784)
    protected VideoProgressView videoProgressView;
    @BindView(2132018796)
    protected ViewGroup timeHintContainer;
    @BindView(2132018797)
    protected TextView timeText;
    @BindView(2132018785)
    protected TextView timeTextCurrent;
    @BindView(2132018786)
    protected TextView timeTextMax;
    /**
     * Set by the first countdown event and never cleared. From then on the time hint stays hidden
     * and the close hint stays visible.
     */
    private boolean closeHintShown;
    /**
     * When false, workout-time events never make the time hint visible.
     */
    private final boolean timeHintEnabled;
    private String videoPath;
    /**
     * Pauses playback while the user drags and resumes from the point where the thumb is dropped.
     * It is attached to the progress view in startProgressUpdates.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    
    /**
     * When the close button is tapped, the callbacks object is cast to SimpleVideoCallbacks, so it
     * must implement that interface or the tap throws ClassCastException. muteEnabled is turned
     * off for this controller.
     */
    public SimpleVideoControllerView(final VideoActivity videoActivity, final VideoActivity callbacks, final String videoPath, final boolean timeHintEnabled) {
        super(videoActivity);
        this.seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
            }
            
            public void onStartTrackingTouch(final SeekBar seekBar) {
                SimpleVideoControllerView.this.showControls(0);
                // While seeking is true, updateProgress returns early, so timed updates don't pull
                // the thumb away from the finger.
                SimpleVideoControllerView.this.seeking = true;
                SimpleVideoControllerView.this.mediaPlayer.pause();
                SimpleVideoControllerView.this.callbacks.onSeek();
            }
            
            public void onStopTrackingTouch(final SeekBar seekBar) {
                SimpleVideoControllerView.this.seeking = false;
                SimpleVideoControllerView.this.showPlayPauseControls();
                final int progress = seekBar.getProgress();
                final VideoTextureView videoView = SimpleVideoControllerView.this.mediaPlayer;
                // A ready player seeks at once. Otherwise the target is stored in seekWhenPrepared
                // and the cached position is reset to 0.
                if (videoView.isInPlaybackState()) {
                    videoView.player.seekTo(progress);
                    videoView.seekWhenPrepared = 0;
                }
                else {
                    videoView.currentPosition = 0;
                    videoView.seekWhenPrepared = progress;
                }
                // Dropping the thumb always resumes playback, even if the video was paused before
                // the drag, and the icon is set to its playing state.
                SimpleVideoControllerView.this.startPlayback();
                SimpleVideoControllerView.this.callbacks.onPlay();
                SimpleVideoControllerView.this.playPauseDrawable.setPaused(false);
                SimpleVideoControllerView.this.showControls(1500);
            }
        };
        this.callbacks = callbacks;
        this.videoPath = videoPath;
        this.timeHintEnabled = timeHintEnabled;
        this.muteEnabled = false;
    }
    
    /**
     * Reverses the completion state: the status listener is told that replay is gone, replay and
     * close are hidden, and play/pause is shown again.
     */
    private void showPlayPauseControls() {
        if (this.statusListener != null) {
            this.statusListener.onReplayDismissed();
        }
        this.replayButton.setVisibility(8);
        this.closeButton.setVisibility(8);
        this.playPauseButton.setVisibility(0);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final VideoCountdownEvent videoCountdownEvent) {
        // Events that arrive while the activity is already finishing are ignored, so finish is not
        // requested a second time.
        if (this.activity.isFinishing()) {
            return;
        }
        int secondsRemaining = videoCountdownEvent.secondsRemaining;
        // Runs only for the first event. The time hint fades and slides up and is marked gone when
        // its animation ends, while the close hint starts transparent, 100 pixels up, and slides
        // into place.
        if (!this.closeHintShown) {
            this.closeHintShown = true;
            if (videoCountdownEvent.isVisible) {
                this.closeHintExercise.setText(2131428627);
            }
            this.timeHintContainer.animate().alpha(0.0f).y(0.0f).translationY(-100.0f).setInterpolator(BakedBezierInterpolator.getInstance()).setListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(final Animator animator) {
                    SimpleVideoControllerView.this.timeHintContainer.setVisibility(8);
                }
            });
            this.closeHintContainer.setAlpha(0.0f);
            this.closeHintContainer.setTranslationY(-100.0f);
            this.closeHintContainer.setVisibility(0);
            this.closeHintContainer.animate().alpha(1.0f).translationY(0.0f).setInterpolator(BakedBezierInterpolator.getInstance());
        }
        // The shown countdown is six seconds less than the event's value, clamped at zero. For
        // example, 20 shows 00:14 and 4 shows 00:00.
        if (secondsRemaining >= 6) {
            secondsRemaining -= 6;
        }
        else {
            secondsRemaining = 0;
        }
        this.closeHintDuration.setText(this.getContext().getString(2131427527, DateUtils.formatElapsedTime(secondsRemaining)));
        // This check uses the unadjusted value, so an event of 6 shows 00:00 without finishing,
        // while 5 or less closes the activity.
        if (videoCountdownEvent.secondsRemaining <= 5) {
            this.activity.finish();
        }
    }
    
    /**
     * The subscription is sticky, so the last posted workout time is delivered as soon as the view
     * registers. Events are ignored once the close hint has appeared, and elapsedTime is
     * multiplied by 1000 before formatting.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final WorkoutTimeChangedEvent workoutTimeChangedEvent) {
        if (this.timeHintEnabled && !this.closeHintShown) {
            this.timeHintContainer.setVisibility(0);
            this.timeText.setText(DradatroBaseFormatter.formatDuration(workoutTimeChangedEvent.elapsedTime * 1000));
        }
    }
    
    /**
     * Bound to the close button, which only becomes visible after the video completes.
     */
    @OnClick({ 2132018795 })
    public void onStartNextClicked() {
        ((SimpleVideoCallbacks)this.callbacks).startNext();
    }
    
    /**
     * After the inherited stop, this drops the EventBus subscription made in startProgressUpdates.
     */
    @Override
    public final void stopPlayback() {
        super.stopPlayback();
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    protected final int getLayoutId() {
        return 2130969020;
    }
    
    /**
     * Sets the seek range to the video's duration and installs the seek listener and completion
     * handler, then subscribes to countdown and workout-time events. Calling it twice without
     * stopPlayback in between registers the same subscriber twice, which EventBus rejects with an
     * exception.
     */
    @Override
    protected final void startProgressUpdates(final View view) {
        super.startProgressUpdates(view);
        final int videoDuration = this.getVideoDuration(this.videoPath);
        this.timeTextMax.setText(DradatroBaseFormatter.formatDuration(videoDuration));
        this.videoProgressView.setMax(videoDuration);
        this.videoProgressView.setOnSeekBarChangeListener(this.seekBarListener);
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // On completion, controls are shown with argument 0 and play/pause is swapped for
            // replay and close. The status listener is told that replay is available, with a null
            // argument.
            public void onCompletion(final MediaPlayer mediaPlayer) {
                SimpleVideoControllerView.this.showControls(0);
                if (SimpleVideoControllerView.this.statusListener != null) {
                    SimpleVideoControllerView.this.statusListener.onReplayAvailable(null);
                }
                SimpleVideoControllerView.this.replayButton.setVisibility(0);
                SimpleVideoControllerView.this.closeButton.setVisibility(0);
                SimpleVideoControllerView.this.playPauseButton.setVisibility(8);
            }
        });
        EventBus.getDefault().register(this);
    }
    
    @Override
    public final void hideControls() {
        // The flags are checked before the inherited hide runs, so the time hint fades out only
        // when controls were showing and hiding is enabled.
        if (this.hidingEnabled && this.controlsShown) {
            this.timeHintContainer.animate().alpha(0.0f).setDuration(300L).setListener(null);
        }
        super.hideControls();
    }
    
    @Override
    protected final void updateProgress() {
        // Nothing happens while the user drags, so the thumb follows the finger, and nothing
        // happens without a player to read from.
        if (this.mediaPlayer == null || this.seeking) {
            return;
        }
        final VideoTextureView videoView = this.mediaPlayer;
        final int currentPosition;
        // The live position is read only when the player is in a playback state. Otherwise the
        // position cached on the view is shown.
        if (videoView.isInPlaybackState()) {
            currentPosition = videoView.player.getCurrentPosition();
        }
        else {
            currentPosition = videoView.currentPosition;
        }
        if (!this.seeking) {
            this.videoProgressView.setProgress(currentPosition);
        }
        this.timeTextCurrent.setText(DradatroBaseFormatter.formatDuration(currentPosition));
    }
    
    @OnClick({ 2132018792 })
    public void onReplayClicked() {
        // Uses the same ready/not-ready split as the seek listener but always targets position 0,
        // then restarts playback and swaps the completion buttons back.
        final VideoTextureView videoView = this.mediaPlayer;
        if (videoView.isInPlaybackState()) {
            videoView.player.seekTo(0);
            videoView.seekWhenPrepared = 0;
        }
        else {
            videoView.currentPosition = 0;
            videoView.seekWhenPrepared = 0;
        }
        this.startPlayback();
        this.showPlayPauseControls();
        this.updatePausePlay();
    }
    
    @Override
    public final void showControls(final int n) {
        super.showControls(n);
        // The time hint fades back in only if the controls ended up visible and the close
        // countdown has not taken over.
        if (this.controlsShown && !this.closeHintShown) {
            this.timeHintContainer.animate().alpha(1.0f).setDuration(300L).setListener(null);
        }
    }
    
    @OnClick({ 2132018788 })
    @Override
    public void onPausePlayClicked() {
        final VideoTextureView videoView = this.mediaPlayer;
        // Tapping while playing pauses the video and reports onSeek, the same callback used for
        // drags. A tap in any other state, including after completion, starts playback.
        if (videoView.isInPlaybackState() && videoView.player.isPlaying()) {
            this.mediaPlayer.pause();
            this.showControls(0);
            this.callbacks.onSeek();
        }
        else {
            this.startPlayback();
            this.showControls(1500);
        }
        this.updatePausePlay();
    }
    
    /**
     * Adds the close-button action to the base callbacks. The constructor's callbacks argument
     * must implement it.
     */
    public interface SimpleVideoCallbacks extends VideoCallbacks
    {
        void startNext();
    }
}
