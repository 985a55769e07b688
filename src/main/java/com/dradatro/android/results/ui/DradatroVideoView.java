/*
 * A SurfaceView that plays one video through its own MediaPlayer, taking the source as a file
 * path, a file or assets Uri, or an asset file descriptor. The source may be set before or after
 * the surface exists. Setters store it and open it at once only when surfaceReady, otherwise
 * surfaceCreated opens it. openAndPrepare resets the player, binds source and surface and prepares
 * asynchronously. onPrepared then seeks near the start and forwards to the caller's listener, and
 * onVideoSizeChanged resizes the view to fit the video. The player is released when the view
 * leaves its window.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dradatro.android.common.util.debug.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DradatroVideoView extends SurfaceView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

    /**
     * Created in initPlayer and set to null by releasePlayer. It is never created in edit mode, so
     * it stays null in layout previews.
     */
    private MediaPlayer mediaPlayer;

    private SurfaceHolder surfaceHolder;

    private MediaPlayer.OnPreparedListener preparedListener;

    /**
     * Held open while the player reads from its descriptor. It is closed before a new file is
     * opened and when the view detaches.
     */
    private FileInputStream fileInputStream;

    private AssetFileDescriptor assetFileDescriptor;

    private String videoPath;

    /**
     * Becomes true only in surfaceCreated. The setters check it to decide whether to open now or
     * leave that to surfaceCreated.
     */
    private boolean surfaceReady;

    public DradatroVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPlayer();
    }

    public DradatroVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public DradatroVideoView(Context context) {
        super(context);
        initPlayer();
    }


    /**
     * Initialize the media player.
     */
    private void initPlayer() {
        // In the layout editor isInEditMode() is true, so no surface callback is registered and no
        // player is created.
        if(! isInEditMode()) {
            surfaceHolder = getHolder();
            surfaceHolder.setSizeFromLayout();
            surfaceHolder.addCallback(this);

            mediaPlayer = new MediaPlayer();
            // Returning true marks the error as handled, so the player does not go on to call the
            // completion listener after an error.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Log.e("DradatroVideoView", "what=" + what+" extra="+extra);
                    return true;
                }
            });
        }
    }


    public void setVideoFile(String filePath) {
        videoPath = filePath;
        // Clearing the descriptor makes the two setters mutually exclusive, so openAndPrepare
        // reads from the path.
        assetFileDescriptor = null;

        if(surfaceReady) {
            openAndPrepare();
        }
    }

    public void setVideoFile(AssetFileDescriptor assetFileDescriptor) {
        this.assetFileDescriptor = assetFileDescriptor;
        videoPath = null;

        if(surfaceReady) {
            openAndPrepare();
        }
    }

    public void setVideoFileFromAssets(String filePath) throws IOException {
        setVideoFile(getContext().getAssets().openFd(filePath));
    }

    /**
     * Open a video file to be played.
     *
     * @param uri
     * @throws java.io.IOException
     */
    public void setVideoFile(Uri uri) throws IOException {

        String scheme = uri.getScheme();
        String uriString = uri.toString();
        String path;
        if(scheme.equals("assets")) {
            path = uriString.replace("assets://","");
            setVideoFile(getContext().getAssets().openFd(path));
        } else {
            path = uriString.replace("file://", "");
            setVideoFile(new File(path).getAbsolutePath());
        }
    }


    /**
     * Open and prepare the video file for playback.
     */
    private void openAndPrepare() {
        try {

            // reset puts the player back to idle so a new data source can be set.
            mediaPlayer.reset();

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // The asset descriptor takes priority. The setters leave only one source non-null, so
            // exactly one branch applies.
            if(assetFileDescriptor != null) {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            } else {
                // The stream from a previous file is closed before the new one is opened.
                if(fileInputStream != null) {
                    fileInputStream.close();
                }
                fileInputStream = new FileInputStream(videoPath);
                mediaPlayer.setDataSource(fileInputStream.getFD());
            }
            // The display needs the created surface, which is why this method runs only once
            // surfaceReady is true or from surfaceCreated.
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once, and onPrepared is called when the player is ready.
            mediaPlayer.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Release the media player.
     */
    private void releasePlayer() {
        // Releasing the media player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /*
     * (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Reapplies the layout-derived size whenever the surface changes format or size.
        surfaceHolder.setSizeFromLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A source set before the surface existed is opened here, before surfaceReady is set.
        if(videoPath != null || assetFileDescriptor != null) {
            openAndPrepare();
        }
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // reset puts the player back to idle, dropping its source and display. The source fields
        // stay set, so the next surfaceCreated reopens the same video.
        mediaPlayer.reset();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The player is released first, then the file stream is closed, and only then does the
        // superclass detach.
        releasePlayer();
        try {
            if(fileInputStream != null) {
                fileInputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        try {
            // Seeks to 1 ms once prepared. Any exception here is ignored so that the caller's
            // listener still runs.
            player.seekTo(1);
        } catch(Exception ignored) {}
        if(preparedListener != null) {
            preparedListener.onPrepared(player);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Zero sizes are skipped; the player reports them while the video size is unknown.
        if(width == 0 || height == 0) {
            return;
        }
        // The smaller ratio scales the video to fit inside the view while keeping its aspect
        // ratio. For example, a 1080x1920 view with a 1280x720 video gives ratios 0.84375 and
        // 2.667. The multiplier is then 0.84375, so the layout becomes 1080x608 (607.5 rounded
        // up).
        float widthRatio = (float) getWidth() / width;
        float heightRatio = (float) getHeight() / height;
        float multiplier = Math.min(widthRatio, heightRatio);
        int resultWidth = (int) Math.ceil(width * multiplier);
        int resultHeight = (int) Math.ceil(height * multiplier);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = resultWidth;
        layoutParams.height = resultHeight;
        this.setLayoutParams(layoutParams);
    }
}
