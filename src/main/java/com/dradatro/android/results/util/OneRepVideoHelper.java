/*
 * Plays one short exercise video in a FastVideoView laid over an ImageView. Callers fill the
 * public fields (views, videoPath, exercise) and then call attachListeners, directly or through
 * onResume; after that, tapping the image starts playback, and an error or the end of the video
 * hides it again. startVideo queues a 100 ms restart runnable and also sets a prepared listener
 * that cancels it and performs the same seek-to-zero-and-start. Every start posts a
 * OneRepVideoEvent with the path, and every hide posts one with null. release cancels the pending
 * runnable and drops the view and exercise references.
 */
package com.dradatro.android.results.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.apm.EventDescription;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.ui.FastVideoView;
import com.dradatro.android.results.ui.VideoTextureView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class OneRepVideoHelper {

    public static final String TAG = OneRepVideoHelper.class.getSimpleName();
    public FastVideoView videoView;
    View onboardingView;
    public ImageView imageView;
    public String videoPath;
    public Exercise.Row exercise;
    /**
     * Set by attachListeners and cleared by stopAndOpenFullVideo, so the next onResume attaches
     * the listeners again.
     */
    public boolean listenersAttached = false;

    Handler handler = new Handler();

    /**
     * Fallback restart used when the prepared listener has not fired within 100 ms: it seeks to 0
     * right away if the player is already in a playback state, otherwise it stores 0 in
     * seekWhenPrepared, then starts playback and writes 3 into the state fields.
     */
    Runnable resetPlaybackRunnable = new Runnable() {
        @Override public void run() {
            // Returns quietly once release() has nulled the views.
            if (imageView == null || videoView == null) {
                return;
            }
            VideoTextureView seekView = videoView.textureView;
            if (seekView.isInPlaybackState()) {
                seekView.mediaPlayer.seekTo(0);
                seekView.resumePosition = 0;
            } else {
                seekView.seekWhenPrepared = 0;
                seekView.resumePosition = 0;
            }
            VideoTextureView playView = videoView.textureView;
            if (playView.isInPlaybackState()) {
                playView.mediaPlayer.start();
                playView.currentState = 3;
            }
            playView.targetState = 3;
        }
    };

    /**
     * Optional external hook, called before the video is hidden on completion.
     */
    public MediaPlayer.OnCompletionListener onCompletionListener;

    public void setOnboardingView(View view) {
        onboardingView = view;
    }

    public final void hideVideo() {
        boolean isVisible = imageView != null && videoView != null;
        // Playback is stopped only while the video view is visible, but the null event below is
        // posted in every case, even when the views are null.
        if (isVisible && videoView.getVisibility() == View.VISIBLE) {
            videoView.textureView.stopPlayback();
            videoView.setVisibility(View.INVISIBLE);
        }

        EventBus.getDefault().post(new OneRepVideoEvent(null));
    }

    public final void attachListeners() {
        if (imageView == null || videoView == null) {
            return;
        }

        imageView.setOnClickListener(view -> {
            // image click
            // start the video unless it is already playing
            VideoTextureView textureView = videoView.textureView;
            // isPlaying() is asked only when the view reports a playback state, so a tap during
            // playback is ignored.
            if (!(textureView.isInPlaybackState() && textureView.mediaPlayer.isPlaying())) {
                // exercise must be set here, since its id is read without a null check.
                Logger.d(TAG, exercise.id + " STARTING to play the video from onClick! ");

                // visually hide onboarding layer for this video
                if (onboardingView != null) {
                    onboardingView.setVisibility(View.GONE);
                }

                startVideo();
            }
        });

        // attach error listeners to hide errored videos
        videoView.setOnErrorListener((mp, what, extra) -> {
            // Also reported to APM with the exercise id and the type "short", then the video is
            // hidden; returning true marks the error as handled.
            Logger.e(TAG, exercise.id + " play video ERROR! what: " + what + " extra: " + extra);
            APMUtils.reportEvent("video_playing_error", new EventDescription(
                            "rt_video_playing_error_exercise_id", exercise.id),
                    new EventDescription("rt_video_playing_error_type",
                            "short"));
            hideVideo();
            return true;
        });

        // attach end listener to hide video if finished
        videoView.setOnCompletionListener(mp -> {
            Logger.d(TAG, exercise.id + " STOPPING to play the video as in onCompletion");
            // The external listener runs before hideVideo, so it still sees the view visible.
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
            hideVideo();
        });

        listenersAttached = true;
    }

    public final void release() {
        // The pending restart is cancelled before the references are dropped; videoPath and
        // listenersAttached are left as they are.
        handler.removeCallbacks(resetPlaybackRunnable);
        videoView = null;
        onboardingView = null;
        onCompletionListener = null;
        imageView = null;
        exercise = null;
    }

    public final void onResume() {
        // Listeners are attached at most once per attach cycle, and only when both exercise and
        // videoPath are set.
        if (!listenersAttached && exercise != null && videoPath != null) {
            Logger.d(TAG, exercise.id + " in onResume");
            attachListeners();
        }
    }

    public final void startVideo() {
        boolean isVisible = imageView != null && videoView != null;
        if (!isVisible) {
            return;
        }

        // Nothing happens if the file is missing, so no error listener fires for it.
        if (!new File(videoPath).exists()) {
            return;
        }

        if (videoView.getVisibility() != View.VISIBLE) {
            if (videoPath == null) {
                return;
            }
            videoView.setVisibility(View.VISIBLE);
        }

        videoView.setVideoPath(videoPath);

        // restart playback after 100 ms unless onPrepared does it first
        handler.postDelayed(resetPlaybackRunnable, 100);

        videoView.setOnPreparedListener(mp -> {
            handler.removeCallbacks(resetPlaybackRunnable);
            VideoTextureView seekView = videoView.textureView;
            // Same seek-then-start sequence as resetPlaybackRunnable, done here as soon as the
            // player is prepared.
            if (seekView.isInPlaybackState()) {
                seekView.mediaPlayer.seekTo(0);
                seekView.resumePosition = 0;
            } else {
                seekView.seekWhenPrepared = 0;
                seekView.resumePosition = 0;
            }
            VideoTextureView playView = videoView.textureView;
            if (playView.isInPlaybackState()) {
                playView.mediaPlayer.start();
                playView.currentState = 3;
            }
            playView.targetState = 3;
        });

        // Posted after the playback setup, so subscribers learn which path is now playing.
        EventBus.getDefault().post(new OneRepVideoEvent(videoPath));
    }

    public final void onVisibilityChanged(boolean isVisible) {
        boolean isInitialized = imageView != null && videoView != null;
        if (!isInitialized) {
            return;
        }

        // Only repetition-based exercises with a video react; for the rest, visibility changes do
        // nothing.
        if (exercise != null && exercise.isRepetitionBased() && videoPath != null) {
            Logger.d(TAG, exercise.id + " IN setUserVisibleHint!!!");
            if (!isVisible) {
                Logger.d(TAG, exercise.id + " video STOPPED as fragment is not visible to user! ");
                // stop playing
                hideVideo();
            } else {
                // start playing video
                Logger.d(TAG, exercise.id + " VISIBLE! trying to start the video..");
                // stop previous in case something is running
                hideVideo();
                // hideVideo runs first so any earlier playback stops, which means a visible page
                // always plays from 0.
                startVideo();
            }
        }
    }

    public final void stopAndOpenFullVideo() {
        Logger.d(TAG, exercise.id + " STOPPING to play as in onPlayClicked and opening full video!");
        // Cleared so onResume attaches the listeners again on return; exercise must not be null.
        listenersAttached = false;
        hideVideo();
    }
}
