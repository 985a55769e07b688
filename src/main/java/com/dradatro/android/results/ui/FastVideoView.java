/*
 * Wraps a VideoTextureView that fills the layout, and forwards playback, listener and source calls
 * to it. The layout measures itself to keep the video's aspect ratio. The inner view is created in
 * the constructor, and every delegating method assumes it exists. releasePlayer tears down the
 * inner media player directly and saves its position first. onMeasure sizes the whole layout from
 * the video's own dimensions once they are known.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView;
import com.dradatro.android.results.features.videoplayback.VideoTextureView;

public class FastVideoView extends RelativeLayout {

    public VideoTextureView videoView;

    public FastVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The inner view gets this layout as a second argument, and it is centred and stretched to
        // the parent's full size.
        videoView = new VideoTextureView(context, this);
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(videoView, params);
    }

    public static void noop() {

    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public void start() {
        videoView.start();
    }

    public void releasePlayer() {
        final VideoTextureView videoView = this.videoView;
        // The player field is read directly. When it is null there is nothing to release, so a
        // second releasePlayer call does nothing.
        final MediaPlayer mediaPlayer = videoView.mediaPlayer;
        if (mediaPlayer != null) {
            // remember the position before the player is released
            videoView.savedPosition = mediaPlayer.getCurrentPosition();
            // Stop comes before release. Dropping the reference afterwards lets the null check
            // above catch later calls, and both state fields are reset to 0 together with it.
            videoView.mediaPlayer.stop();
            videoView.mediaPlayer.release();
            videoView.mediaPlayer = null;
            videoView.currentState = 0;
            videoView.targetState = 0;
        }
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no view or no known video size both values are 0, the aspect block below is
        // skipped, and getDefaultSize's result is used as is.
        int videoWidth = videoView != null ? videoView.getVideoWidth() : 0;
        int videoHeight = videoView != null ? videoView.getVideoHeight() : 0;

        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and the video size hint
        // for UNSPECIFIED.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);

        if (videoWidth > 0 && videoHeight > 0) {
            float videoAspectRatio = videoWidth / (float) videoHeight;

            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                // both sizes are fixed, keep them
            } else if (widthMode == MeasureSpec.EXACTLY) {
                // Width is fixed, so height follows the ratio. For example, width 1080 with a 16:9
                // video gives 607, capped at the spec height when the height mode is AT_MOST.
                int desiredHeight = (int) (width / videoAspectRatio);
                if (heightMode == MeasureSpec.AT_MOST) {
                    desiredHeight = Math.min(height, desiredHeight);
                }
                height = desiredHeight;
            } else if (heightMode == MeasureSpec.EXACTLY) {
                // Height is fixed, so width follows the ratio. For example, height 600 with a 4:3
                // video gives 800, capped at the spec width only under AT_MOST.
                int desiredWidth = (int) (height * videoAspectRatio);
                width = widthMode == MeasureSpec.AT_MOST ? Math.min(width, desiredWidth) : desiredWidth;
            } else {

                // Neither side is fixed. First the video is shrunk to an AT_MOST height, keeping
                // its ratio: a 2000x1000 video under height 600 becomes 1200x600.
                if (heightMode == MeasureSpec.AT_MOST && videoHeight > height) {
                    videoWidth = (int) (height * videoAspectRatio);
                    videoHeight = height;
                }

                // If the width still exceeds an AT_MOST width, width stays at the spec size and
                // height is recomputed from it. Continuing the example, an 800 limit gives
                // 800x400. Otherwise the view takes the video's size directly.
                if (widthMode == MeasureSpec.AT_MOST && videoWidth > width) {
                    height = (int) (width / videoAspectRatio);
                } else {
                    width = videoWidth;
                    height = videoHeight;
                }
            }
        }
        // The chosen size is forced on the RelativeLayout as EXACTLY specs, so the centred child
        // is laid out inside exactly that box.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

    }

    public void setMediaController(AbstractVideoControllerView controller) {
        videoView.setMediaController(controller);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener oon) {
        videoView.setOnCompletionListener(oon);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        videoView.setOnErrorListener(onErrorListener);
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        videoView.setOnInfoListener(listener);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        videoView.setOnPreparedListener(l);
    }

    public void setVideoAssetFile(AssetFileDescriptor afd) {
        videoView.setVideoAssetFile(afd);
    }

    public void setVideoPath(String path) {
        // A null path is ignored instead of being parsed.
        if (path != null) {
            setVideoURI(Uri.parse(path));
        }
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }
}
