/*
 * Plays a video from a URI or an asset file descriptor onto a TextureView, and serves as the
 * player control that an AbstractVideoControllerView drives. When the view's SurfaceTexture
 * becomes available, it is wrapped in a Surface and openVideo builds a MediaPlayer, wires the
 * internal listeners and starts asynchronous preparation. The prepared callback then reads
 * metadata through reflection to decide whether pause and seeking are allowed, applies any pending
 * seek, and starts playback if that was requested. currentState follows the player, while
 * targetState records what callers asked for, so start, pause and seekTo made before preparation
 * are only stored and applied later. Destroying the surface releases the player and clears the
 * requested state.
 */
package com.dradatro.android.results.features.videoplayback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import bolts.AppLinks;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.apm.EventDescription;
import com.dradatro.android.results.R;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;
import com.dradatro.android.results.ui.FastVideoView;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import timber.log.Timber;

/**
 * The fields are public and shared by the anonymous listeners below, which update them from
 * MediaPlayer callbacks.
 */
public class VideoTextureView extends TextureView implements AbstractVideoControllerView.MediaPlayerControl {
    /**
     * The three permission flags are set in onPrepared from player metadata and returned by
     * canPause, canSeekBackward and canSeekForward.
     */
    public boolean backwardSeekAllowed;
    /**
     * Holds the last percent from the buffering callback; openVideo resets it to 0 for each new
     * player.
     */
    public int bufferPercentage;
    /**
     * The app-supplied listeners are not registered on the MediaPlayer; the internal listeners
     * call them after updating this view's state.
     */
    public MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    public MediaPlayer.OnCompletionListener completionListener;
    // -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 playback completed
    public int currentState = 0;
    /**
     * Consulted first on error: if it returns true, the error dialog is not shown.
     */
    public MediaPlayer.OnErrorListener errorListener;
    public boolean forwardSeekAllowed;
    /**
     * Passed with the URI to setDataSource; both source setters reset it to null.
     */
    public Map<String, String> headers;
    public MediaPlayer.OnInfoListener infoListener;
    public AbstractVideoControllerView mediaController;
    /**
     * Null until openVideo succeeds and again after release; a new instance is created on every
     * openVideo.
     */
    public MediaPlayer mediaPlayer = null;
    public MediaPlayer.OnPreparedListener preparedListener;
    public boolean pauseAllowed;
    /**
     * Position captured by release, which getCurrentPosition reports while no player is in a
     * playback state; zeroed when a new player opens or a seek is deferred.
     */
    public int savedPosition;
    /**
     * Deferred seek target, applied in onPrepared or onSurfaceTextureSizeChanged; 0 means no seek
     * is pending.
     */
    public int seekWhenPrepared;
    /**
     * Created in onSurfaceTextureAvailable and released on destroy; openVideo does nothing while
     * it is null.
     */
    public Surface surface = null;
    /**
     * Reused by getSurfaceFrame so no Rect is allocated per call.
     */
    public Rect surfaceFrame = new Rect();
    public int surfaceHeight;
    /**
     * External listener; the overridden setSurfaceTextureListener stores it here instead of
     * replacing the internal listener.
     */
    public TextureView.SurfaceTextureListener surfaceTextureListener;
    public int surfaceWidth;
    /**
     * Requested state, using the same codes as currentState.
     */
    public int targetState = 0;
    /**
     * When both sources are set, openVideo uses the asset file and ignores the URI.
     */
    public AssetFileDescriptor videoAssetFile;
    public Uri videoUri;
    public MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();
            // Zero sizes are skipped, since onMeasure falls back to a square layout until both are
            // known.
            if (videoWidth != 0 && videoHeight != 0) {
                requestLayout();
            }
        }
    };
    public MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            // Set first so that isInPlaybackState is true for the seekTo and start calls further
            // down.
            currentState = 2;
            // MediaPlayer.getMetadata is hidden, so it is looked up by reflection
            Method getMetadataMethod = null;
            // Takes the first declared method with that name, whatever its parameters; it is then
            // invoked with two Boolean arguments.
            for (Method method : MediaPlayer.class.getDeclaredMethods()) {
                if (TextUtils.equals(method.getName(), "getMetadata")) {
                    getMetadataMethod = method;
                    break;
                }
            }
            // The result is kept in a static field of SevenDayTrialRuleset, so it is shared by
            // every instance and is null whenever the lookup or the call fails.
            if (getMetadataMethod == null) {
                SevenDayTrialRuleset.metadataTarget = null;
            } else {
                getMetadataMethod.setAccessible(true);
                try {
                    SevenDayTrialRuleset.metadataTarget = getMetadataMethod.invoke(player, Boolean.FALSE, Boolean.FALSE);
                } catch (IllegalAccessException e) {
                    AppLinks.M("MetadataUtils", "init", e);
                    SevenDayTrialRuleset.metadataTarget = null;
                } catch (InvocationTargetException e) {
                    AppLinks.M("MetadataUtils", "init", e);
                    SevenDayTrialRuleset.metadataTarget = null;
                }
            }
            // Each action is allowed unless its key is present and false: for example, key 1
            // present with value false makes pauseAllowed false, while a missing key 1 leaves it
            // true.
            if (SevenDayTrialRuleset.metadataTarget != null) {
                pauseAllowed = !SevenDayTrialRuleset.isInitializedViaReflection(1) || SevenDayTrialRuleset.getBooleanViaReflection(1);
                backwardSeekAllowed = !SevenDayTrialRuleset.isInitializedViaReflection(2) || SevenDayTrialRuleset.getBooleanViaReflection(2);
                forwardSeekAllowed = !SevenDayTrialRuleset.isInitializedViaReflection(3) || SevenDayTrialRuleset.getBooleanViaReflection(3);
            } else {
                forwardSeekAllowed = true;
                backwardSeekAllowed = true;
                pauseAllowed = true;
            }
            // The app listener runs before the pending seek and start, so it can still call
            // seekTo, start or pause.
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            // Copied locally because seekTo clears seekWhenPrepared once the player is prepared.
            int seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            // setFixedSize requests a relayout if the view size differs. Playback starts here only
            // when aspect ratios already match; otherwise onSurfaceTextureSizeChanged starts it
            // after the relayout.
            if (videoWidth != 0 && videoHeight != 0) {
                surfaceHolder.setFixedSize(videoWidth, videoHeight);
                if (hasMatchingAspectRatio(VideoTextureView.this)) {
                    if (targetState == 3) {
                        start();
                        if (mediaController != null) {
                            mediaController.showControls(1500);
                        }
                    } else if (!isPlaying() && (seekToPosition != 0 || getCurrentPosition() > 0)) {
                        if (mediaController != null) {
                            mediaController.showControls(0);
                        }
                    }
                }
            } else if (targetState == 3) {
                start();
            }
            // Reports successful playback to APMUtils; the error path reports false.
            trackPlaybackState(true);
        }
    };
    public MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            // Both states become 5, so a later surface size change does not restart playback.
            currentState = 5;
            targetState = 5;
            if (mediaController != null) {
                mediaController.hideControls();
            }
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    };
    public MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer player, int frameworkError, int implementationError) {
            // State -1 makes isInPlaybackState false, so later control calls are ignored until
            // openVideo runs again.
            currentState = -1;
            targetState = -1;
            if (mediaController != null) {
                mediaController.hideControls();
            }
            trackPlaybackState(false);
            reportPlaybackError(frameworkError, implementationError);
            if (errorListener != null && errorListener.onError(player, frameworkError, implementationError)) {
                return true;
            }
            // The dialog is shown only while the view is attached to a window, which is when a
            // window token exists.
            if (getWindowToken() != null) {
                getContext().getResources();
                // Framework error 200 selects the progressive-playback message; every other code
                // gets the generic one.
                int messageId = frameworkError == 200
                        ? android.R.string.VideoView_error_text_invalid_progressive_playback
                        : android.R.string.VideoView_error_text_unknown;
                new AlertDialog.Builder(getContext()).setMessage(messageId)
                        .setPositiveButton(android.R.string.VideoView_error_button,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Dismissing the dialog is reported to the app as
                                        // completion.
                                        if (completionListener != null) {
                                            completionListener.onCompletion(mediaPlayer);
                                        }
                                    }
                                }).setCancelable(false).show();
            }
            // Returning true stops MediaPlayer from also calling its completion listener after the
            // error.
            return true;
        }
    };
    public MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer player, int percent) {
            // Stored before forwarding, so getBufferPercentage already reflects the new value when
            // the app listener runs.
            bufferPercentage = percent;
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(player, percent);
            }
        }
    };
    public TextureView.SurfaceTextureListener internalSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            if (surfaceTextureListener != null) {
                surfaceTextureListener.onSurfaceTextureAvailable(texture, width, height);
            }
            surfaceWidth = width;
            surfaceHeight = height;
            // openVideo is called here because a source set before the texture existed could not
            // be opened earlier.
            surface = new Surface(texture);
            openVideo();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            if (mediaController != null) {
                mediaController.hideControls();
            }
            // Releases with the requested state cleared, so playback does not resume by itself on
            // a new surface.
            release(true);
            if (surfaceTextureListener != null) {
                surfaceTextureListener.onSurfaceTextureDestroyed(texture);
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            // Returning true lets TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            if (surfaceTextureListener != null) {
                surfaceTextureListener.onSurfaceTextureSizeChanged(texture, width, height);
            }
            surfaceWidth = width;
            surfaceHeight = height;
            // After a relayout, playback that was held back in onPrepared by an aspect mismatch
            // starts once the ratios match, with any pending seek applied first.
            boolean shouldPlay = targetState == 3;
            if (mediaPlayer != null && shouldPlay && hasMatchingAspectRatio(VideoTextureView.this)) {
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                start();
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            if (surfaceTextureListener != null) {
                surfaceTextureListener.onSurfaceTextureUpdated(texture);
            }
        }
    };
    // Message 1 toggles keep-screen-on, with arg1 != 0 meaning on
    public final Handler keepScreenOnHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The Handler is created on the thread that builds the view, so keep-screen-on changes
            // requested by MediaPlayer are applied there.
            if (message.what == 1) {
                VideoTextureView.this.setKeepScreenOn(message.arg1 != 0);
            }
        }
    };
    // Minimal SurfaceHolder backed by the texture's Surface, so that MediaPlayer.setDisplay can be used
    public final SurfaceHolder surfaceHolder = new SurfaceHolder() {
        @Override
        public void addCallback(SurfaceHolder.Callback callback) {
        }

        @Override
        public Surface getSurface() {
            // MediaPlayer renders into the texture-backed Surface obtained here.
            return surface;
        }

        @Override
        public Rect getSurfaceFrame() {
            // Reports the video size, not the view size.
            surfaceFrame.set(0, 0, videoWidth, videoHeight);
            return surfaceFrame;
        }

        @Override
        public boolean isCreating() {
            // Reports true whenever a Surface exists.
            return surface != null;
        }

        @Override
        public Canvas lockCanvas() {
            // Returns null, so no canvas drawing is possible through this holder.
            return null;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return null;
        }

        @Override
        public void removeCallback(SurfaceHolder.Callback callback) {
        }

        @Override
        public void setFixedSize(int width, int height) {
            // Only requests a relayout; onMeasure decides the actual size from videoWidth and
            // videoHeight.
            if (VideoTextureView.this.getWidth() != width || VideoTextureView.this.getHeight() != height) {
                VideoTextureView.this.requestLayout();
            }
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
            // Sent through the handler rather than applied directly to the view.
            Message message = keepScreenOnHandler.obtainMessage(1);
            message.arg1 = screenOn ? 1 : 0;
            keepScreenOnHandler.sendMessage(message);
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }
    };
    public FastVideoView videoView;
    public int videoWidth;
    public int videoHeight;

    public VideoTextureView(Context context, FastVideoView fastVideoView) {
        super(context);
        this.videoView = fastVideoView;
        this.videoWidth = 0;
        this.videoHeight = 0;
        setScaleType(ScaleType.CENTER_CROP);
        // Calls super because this class's own override only stores an external listener.
        super.setSurfaceTextureListener(this.internalSurfaceTextureListener);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Focus is requested so that onKeyDown receives key events.
        requestFocus();
        this.currentState = 0;
        this.targetState = 0;
    }

    public enum ScaleType {
        CENTER_CROP,
        TOP,
        BOTTOM
    }

    // Compares the surface and video aspect ratios, rounded to one decimal
    public static boolean hasMatchingAspectRatio(VideoTextureView videoTextureView) {
        float round = Math.round((float) videoTextureView.surfaceWidth / videoTextureView.surfaceHeight * 10.0f) / 10.0f;
        float round2 = Math.round((float) videoTextureView.videoWidth / videoTextureView.videoHeight * 10.0f) / 10.0f;
        return round == round2;
    }

    /**
     * Does nothing until both a player and a controller exist; openVideo and setMediaController
     * both call it, so it runs again whichever of the two arrives last.
     */
    public final void attachMediaController() {
        if (mediaPlayer == null || mediaController == null) {
            return;
        }
        mediaController.setMediaPlayer(this);
        // The anchor is the seekbar holder found in videoView's parent, or in the controller's
        // parent if videoView has no parent.
        ViewParent parent = this.videoView.getParent();
        if (parent == null) {
            parent = mediaController.getParent();
        }
        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) parent).findViewById(R.id.rl_video_seekbar_holder);
        mediaController.setAnchorView(viewGroup);
        // While the player is still preparing the controller stays disabled, and onPrepared
        // enables it.
        mediaController.setEnabled(isInPlaybackState());
    }

    public final boolean isInPlaybackState() {
        // True for states 2 to 5 with a non-null player.
        return (mediaPlayer == null || currentState == -1 || currentState == 0 || currentState == 1) ? false : true;
    }

    @Override // com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView.MediaPlayerControl
    public boolean canPause() {
        return this.pauseAllowed;
    }

    @Override // com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView.MediaPlayerControl
    public boolean canSeekBackward() {
        return this.backwardSeekAllowed;
    }

    @Override // com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView.MediaPlayerControl
    public boolean canSeekForward() {
        return this.forwardSeekAllowed;
    }

    public final void openVideo() {
        // Needs a source and a surface; otherwise the call is skipped and
        // onSurfaceTextureAvailable retries it.
        if ((this.videoUri != null || this.videoAssetFile != null) && this.surface != null) {
            Context context = getContext();
            // Releases any earlier player but keeps targetState, so a start requested before the
            // reopen still takes effect.
            release(false);
            try {
                mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
                this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeChangedListener);
                this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
                this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
                this.mediaPlayer.setOnBufferingUpdateListener(this.internalBufferingListener);
                this.bufferPercentage = 0;
                if (this.videoAssetFile != null) {
                    this.mediaPlayer.setDataSource(this.videoAssetFile.getFileDescriptor(), this.videoAssetFile.getStartOffset(), this.videoAssetFile.getLength());
                } else {
                    this.mediaPlayer.setDataSource(context, this.videoUri, this.headers);
                }
                // The custom holder lets MediaPlayer draw into the TextureView's Surface.
                this.mediaPlayer.setDisplay(this.surfaceHolder);
                this.mediaPlayer.setScreenOnWhilePlaying(true);
                this.mediaPlayer.prepareAsync();
                // Set after prepareAsync returns, so a failure before this point goes to the catch
                // blocks instead.
                this.currentState = 1;
                attachMediaController();
                this.savedPosition = 0;
            } catch (IOException e) {
                Timber.b("Unable to open content: " + this.videoUri).n(e);
                this.currentState = -1;
                this.targetState = -1;
                // Routes the failure through the internal error listener with code -1004 and extra
                // 0, so tracking, the app listener and the dialog handle it like a player error.
                this.internalErrorListener.onError(this.mediaPlayer, -1004, 0);
            } catch (IllegalArgumentException e2) {
                Timber.b("Unable to open content: " + this.videoUri).n(e2);
                this.currentState = -1;
                this.targetState = -1;
                this.internalErrorListener.onError(this.mediaPlayer, -1004, 0);
            }
        }
    }

    public final void release(boolean cleartargetstate) {
        if (this.mediaPlayer != null) {
            // The position is read before reset, so getCurrentPosition can still report it after
            // the player is gone.
            this.savedPosition = this.mediaPlayer.getCurrentPosition();
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.currentState = 0;
            // openVideo passes false to keep the requested state across a reopen; surface
            // destruction passes true.
            if (cleartargetstate) {
                this.targetState = 0;
            }
        }
    }

    public final void reportPlaybackError(int frameworkErrorCode, int implementationErrorCode) {
        APMUtils.trackError("video_playback_error", new EventDescription("rt_video_playback_framework_error_code", frameworkErrorCode), new EventDescription("rt_video_playback_implementation_error_code", implementationErrorCode));
    }

    public final void trackPlaybackState(boolean success) {
        APMUtils.trackFeatureUsage("video_playback", "VideoPlayback", success);
    }

    @Override // com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView.MediaPlayerControl
    public int getBufferPercentage() {
        // Returns 0 when no player exists, even though bufferPercentage keeps its last value.
        return this.mediaPlayer != null ? this.bufferPercentage : 0;
    }

    @Override // com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView.MediaPlayerControl
    public int getCurrentPosition() {
        // Falls back to savedPosition, which is 0 after a deferred seek or a fresh open.
        return isInPlaybackState() ? this.mediaPlayer.getCurrentPosition() : this.savedPosition;
    }

    @Override // com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView.MediaPlayerControl
    public int getDuration() {
        if (isInPlaybackState()) {
            return this.mediaPlayer.getDuration();
        }
        // -1 means the duration is unknown because the player is not prepared.
        return -1;
    }

    public int getVideoHeight() {
        return this.videoHeight;
    }

    public int getVideoWidth() {
        return this.videoWidth;
    }

    @Override // com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView.MediaPlayerControl
    public boolean isFullScreen() {
        return false;
    }

    @Override // com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView.MediaPlayerControl
    public boolean isPlaying() {
        return isInPlaybackState() && this.mediaPlayer.isPlaying();
    }

    @Override // android.view.View
    public void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        // Accessibility reports the class name of FastVideoView rather than this class.
        accessibilityEvent.setClassName(FastVideoView.class.getName());
    }

    @Override // android.view.View
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName(FastVideoView.class.getName());
    }

    @Override // android.view.View
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // z is false for the first group of key codes, which go straight to the superclass without
        // touching playback.
        boolean z = (keyCode == 4 || keyCode == 24 || keyCode == 25 || keyCode == 164 || keyCode == 82 || keyCode == 5 || keyCode == 6) ? false : true;
        if (isInPlaybackState() && z && mediaController != null) {
            // Codes 79 and 85 toggle playback: pausing shows the controls for 1500, starting hides
            // them.
            if (keyCode == 79 || keyCode == 85) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    this.mediaController.showControls(1500);
                } else {
                    start();
                    this.mediaController.hideControls();
                }
                return true;
            }
            // Code 126 only starts playback and is consumed even when the video is already
            // playing.
            if (keyCode == 126) {
                if (!mediaPlayer.isPlaying()) {
                    start();
                    mediaController.hideControls();
                }
                return true;
            }
            // Codes 86 and 127 only pause playback and are consumed either way.
            if (keyCode == 86 || keyCode == 127) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.showControls(1500);
                }
                return true;
            }
            // Any other key toggles controls visibility but is not consumed; it still reaches the
            // superclass.
            if (mediaController.controlsVisible) {
                mediaController.hideControls();
            } else {
                mediaController.showControls(1500);
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts from the default sizes; the branches below replace them so the view always gets
        // an exact size.
        int defaultSize = TextureView.getDefaultSize(this.videoWidth, widthMeasureSpec);
        int defaultSize2 = TextureView.getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoView != null && this.videoWidth != 0 && this.videoHeight != 0) {
            float width = defaultSize;
            float height = defaultSize2;
            float videoWidthF = this.videoWidth;
            float videoHeightF = this.videoHeight;
            // Scale up to fill the view while keeping the video's aspect ratio
            if (width / height > videoWidthF / videoHeightF) {
                defaultSize = (int) width;
                defaultSize2 = Math.round(defaultSize / videoWidthF * videoHeightF);
            } else {
                defaultSize2 = (int) height;
                defaultSize = Math.round(defaultSize2 / videoHeightF * videoWidthF);
            }
        } else if (this.videoView != null) {
            float measuredWidth = this.videoView.getMeasuredWidth();
            float measuredHeight = this.videoView.getMeasuredHeight();
            if (measuredWidth / measuredHeight > 1.0f) {
                defaultSize = (int) measuredWidth;
                defaultSize2 = Math.round(measuredWidth / 1.0f);
            } else {
                defaultSize2 = (int) measuredHeight;
                defaultSize = Math.round(measuredHeight * 1.0f);
            }
        }
        FastVideoView.onChildMeasured();
        // 1073741824 is MeasureSpec.EXACTLY, so the superclass uses these sizes as given.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(defaultSize, 1073741824), View.MeasureSpec.makeMeasureSpec(defaultSize2, 1073741824));
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The controls toggle only during playback; the method returns false on both paths, so the
        // touch is never consumed.
        if (!isInPlaybackState() || mediaController == null) {
            return false;
        }
        if (this.mediaController.controlsVisible) {
            this.mediaController.hideControls();
        } else {
            this.mediaController.showControls(1500);
        }
        return false;
    }

    @Override // com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView.MediaPlayerControl
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // currentState changes only if the player was actually playing.
            this.currentState = 4;
        }
        // targetState is set even when the player is not ready, so onPrepared does not auto-start
        // playback.
        this.targetState = 4;
    }

    @Override // com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView.MediaPlayerControl
    public void seekTo(int position) {
        // When prepared, the seek is applied at once and any pending one is dropped; otherwise it
        // is stored for onPrepared, and savedPosition is zeroed.
        if (isInPlaybackState()) {
            this.mediaPlayer.seekTo(position);
            this.seekWhenPrepared = 0;
            return;
        }
        this.savedPosition = 0;
        this.seekWhenPrepared = position;
    }

    public void setMediaController(AbstractVideoControllerView abstractVideoControllerView) {
        // The previous controller is hidden before it is replaced. The new one must be non-null,
        // since showControls is called on it.
        if (this.mediaController != null) {
            this.mediaController.hideControls();
        }
        this.mediaController = abstractVideoControllerView;
        attachMediaController();
        this.mediaController.showControls(1500);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
        this.infoListener = onInfoListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    public void setScaleType(ScaleType scaleType) {
    }

    @Override // android.view.TextureView
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener surfaceTextureListener) {
        this.surfaceTextureListener = surfaceTextureListener;
    }

    public void setVideoAssetFile(AssetFileDescriptor assetFileDescriptor) {
        // The URI is left unchanged but ignored, because openVideo prefers the asset file; the
        // video opens now if a surface exists, or later in onSurfaceTextureAvailable.
        this.videoAssetFile = assetFileDescriptor;
        this.headers = null;
        this.seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setVideoPath(String str) {
        // A null path is ignored, and the current source stays in place.
        if (str != null) {
            setVideoURI(Uri.parse(str));
        }
    }

    public void setVideoURI(Uri uri) {
        this.videoUri = uri;
        // Clearing the asset file makes openVideo use this URI.
        this.videoAssetFile = null;
        this.headers = null;
        this.seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    @Override // com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView.MediaPlayerControl
    public void start() {
        // Before preparation only targetState is recorded, and onPrepared or
        // onSurfaceTextureSizeChanged starts playback later.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            this.currentState = 3;
        }
        this.targetState = 3;
    }

    @Override // com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView.MediaPlayerControl
    public void toggleFullScreen() {
    }
}
