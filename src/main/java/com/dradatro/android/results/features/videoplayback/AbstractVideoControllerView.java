/*
 * Drives an overlay of playback controls laid over a video view. setAnchorView inflates the
 * subclass layout once, binds its views and restores the shared mute state, and showControls
 * attaches the overlay to the anchor on first use. Showing and hiding fade the control and
 * progress containers under the guard of controlsVisible. Handler message 1 auto-hides the
 * controls, and message 2 loops every 100 ms to call the subclass's updateProgress. Keys, taps,
 * trackball motion and the two buttons start or pause the VideoTextureView and re-show the
 * controls. videoCallbacks must be set before setAnchorView, which reports the restored mute state
 * through it, and handler messages that arrive while mediaPlayer is null are dropped.
 */
package com.dradatro.android.results.features.videoplayback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import bolts.AppLinks;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradatro.android.common.ui.drawable.PlayPauseDrawable;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;

import java.lang.ref.WeakReference;

/**
 * Subclasses supply the layout to inflate and the way progress is drawn; showing, hiding, keys,
 * touch and play/pause are handled here.
 */
public abstract class AbstractVideoControllerView extends FrameLayout {

    /**
     * Created per instance. It does nothing while mediaPlayer is null, and in that case message 2
     * is not re-posted, so the progress loop ends for good.
     */
    public Handler messageHandler = new MessageHandler(this);
    /**
     * Set by casting the constructor's context, so the view can only be created from a
     * VideoActivity; any other context throws ClassCastException.
     */
    public VideoActivity activity;
    public PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();
    /**
     * When false, hideControls returns at once, so the overlay stays on screen whatever timeout
     * showControls was given.
     */
    public boolean hidingEnabled = true;
    /**
     * Read only during setAnchorView's first run, so it must be set before then to take effect.
     */
    public boolean muteEnabled = true;
    @BindView(2131430120)
    public ViewGroup controlContainer;
    /**
     * Guards both fades and is checked again when a fade-out ends, so a showControls that arrives
     * mid-fade keeps the containers visible.
     */
    public boolean controlsVisible;
    public VideoCallbacks videoCallbacks;
    public boolean muted;
    public VideoStatusListener statusListener;
    public VideoTextureView mediaPlayer;
    public ViewGroup anchorView;
    /**
     * Makes setAnchorView inflate and bind only once; later calls just replace the anchor.
     */
    public boolean initialized;
    /**
     * While true, the 100 ms tick skips updateProgress but keeps rescheduling itself.
     */
    public boolean dragging;
    @BindView(2131430121)
    public ImageView muteButton;
    @BindView(2131430122)
    public ImageView playPauseButton;
    @BindView(2131430123)
    public ViewGroup progressContainer;
    /**
     * Null until setAnchorView inflates the layout; updatePausePlay and onFinishInflate do nothing
     * before that.
     */
    public View rootView;

    /**
     * setIsMuted calls mute or unmute on every change, including the restore in setAnchorView, and
     * does so without a null check.
     */
    public interface VideoCallbacks {
        void muteClicked();

        void onVideoCompleted();

        void pauseClicked();

        void startClicked();

        void unmuteClicked();
    }

    /**
     * getMediaPlayer returns the VideoTextureView under this type, so that view class has to meet
     * this contract.
     */
    public interface MediaPlayerControl {
        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        int getBufferPercentage();

        int getCurrentPosition();

        int getDuration();

        boolean isFullScreen();

        boolean isPlaying();

        void pause();

        void seekTo(int i);

        void start();

        void toggleFullScreen();
    }

    /**
     * Message 1 hides the controls, message 2 refreshes the progress every 100 ms.
     */
    public static class MessageHandler extends Handler {

        /**
         * Held weakly so a delayed message waiting in the queue does not keep the controller
         * alive; a cleared reference drops the message.
         */
        public final WeakReference<AbstractVideoControllerView> viewReference;

        public MessageHandler(AbstractVideoControllerView abstractVideoControllerView) {
            this.viewReference = new WeakReference<>(abstractVideoControllerView);
        }

        @Override
        public void handleMessage(Message message) {
            AbstractVideoControllerView abstractVideoControllerView = this.viewReference.get();
            if (abstractVideoControllerView != null && abstractVideoControllerView.mediaPlayer != null) {
                int what = message.what;
                if (what == 1) {
                    abstractVideoControllerView.hideControls();
                } else if (what == 2) {
                    boolean dragging = abstractVideoControllerView.dragging;
                    if (!dragging) {
                        abstractVideoControllerView.updateProgress();
                    }
                    // Re-posting itself turns one message 2 into an endless 100 ms loop, and every
                    // further message 2 that gets posted starts its own loop alongside it.
                    sendMessageDelayed(obtainMessage(2), 100);
                }
            }
        }
    }

    /**
     * Inflated once in setAnchorView with no parent, then added to this view so that it fills it.
     */
    public abstract int getLayoutResId();

    /**
     * Called on each 100 ms tick while not dragging, and by showControls just before the fade-in.
     */
    public abstract void updateProgress();

    public AbstractVideoControllerView(Context context) {
        super(context);
        this.activity = (VideoActivity) context;
        AppLinks.I0("VideoControllerView", "VideoControllerView");
    }

    private int getNavBarHeight() {
        Resources resources = this.activity.getResources();
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height;
        if (identifier > 0) {
            height = resources.getDimensionPixelSize(identifier);
        } else {
            height = 0;
        }

        return height;
    }

    private int getNavBarWidth() {
        Resources resources = this.activity.getResources();
        int identifier = resources.getIdentifier("navigation_bar_width", "dimen", "android");
        int width;
        if (identifier > 0) {
            width = resources.getDimensionPixelSize(identifier);
        } else {
            width = 0;
        }

        return width;
    }

    /**
     * Updates the flag, swaps the mute icon if it is bound, tells the callbacks, and writes the
     * value into the shared SevenDayTrialRuleset, which setAnchorView reads so the next controller
     * starts in the same state.
     */
    private void setIsMuted(boolean muted) {
        this.muted = muted;
        ImageView button = this.muteButton;
        if (button != null) {
            button.setImageResource(muted ? R.drawable.ic_sound_off : R.drawable.ic_sound_on);
        }

        if (muted) {
            this.videoCallbacks.muteClicked();
        } else {
            this.videoCallbacks.unmuteClicked();
        }

        SevenDayTrialRuleset.getInstance().videoMuted.set(Boolean.valueOf(muted));
    }

    /**
     * Fades both containers to transparent over 300 ms and, in landscape, also hides the system
     * bars and the action bar. It does nothing if the controls are already hidden or hiding is
     * disabled.
     */
    public void hideControls() {
        if (this.controlsVisible && this.hidingEnabled) {
            this.controlsVisible = false;
            this.controlContainer
                    .animate()
                    .alpha(0.0F)
                    .setDuration(300L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // controlsVisible may have become true again during the 300 ms fade;
                            // checking it keeps a re-shown container from being hidden.
                            if (!AbstractVideoControllerView.this.controlsVisible) {
                                AbstractVideoControllerView.this.controlContainer.setVisibility(8);
                            }
                        }
                    })
                    .start();
            this.progressContainer
                    .animate()
                    .alpha(0.0F)
                    .setDuration(300L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (!AbstractVideoControllerView.this.controlsVisible) {
                                AbstractVideoControllerView.this.progressContainer.setVisibility(8);
                            }
                        }
                    })
                    .start();
            VideoActivity videoActivity = this.activity;
            // The system UI and the action bar are only changed when the activity is not in
            // portrait.
            if (!videoActivity.isPortrait()) {
                // immersive sticky fullscreen, navigation and status bar hidden
                videoActivity.getWindow().getDecorView().setSystemUiVisibility(3846);
                if (videoActivity.getSupportActionBar() != null) {
                    videoActivity.getSupportActionBar().hide();
                }
            }
        }

    }

    /**
     * The base version only starts the progress loop; subclasses override it to set up their own
     * views.
     */
    public void setupControls(View view) {
        this.messageHandler.sendEmptyMessage(2);
    }

    /**
     * timeout is in milliseconds. 0 keeps the controls up until they are hidden explicitly, while
     * 1500 hides them 1.5 s later unless another call comes first.
     */
    public void showControls(int timeout) {
        ViewGroup anchor = this.anchorView;
        // The first call attaches the overlay to the anchor with both containers transparent, so
        // the fade-in below starts from nothing; with no anchor set, nothing is attached.
        if ((anchor != null) && anchor.indexOfChild(this) == -1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            this.anchorView.addView(this, params);
            this.controlContainer.setAlpha(0.0F);
            this.progressContainer.setAlpha(0.0F);
        }

        // If the controls are already visible the fade is skipped, but the hide timer below is
        // still reset.
        if (!this.controlsVisible) {
            this.updateProgress();
            this.controlsVisible = true;
            this.controlContainer.setVisibility(0);
            this.controlContainer.animate().alpha(1.0F).setDuration(300L).setListener(null).start();
            this.progressContainer.setVisibility(0);
            this.progressContainer
                    .animate()
                    .alpha(1.0F)
                    .setDuration(300L)
                    .setListener(null)
                    .start();
            VideoActivity videoActivity = this.activity;
            if (!videoActivity.isPortrait()) {
                videoActivity.getWindow().getDecorView().setSystemUiVisibility(256);
                if (videoActivity.getSupportActionBar() != null) {
                    videoActivity.getSupportActionBar().show();
                }
            }
        }

        int hideWhat = 1;
        Message hideMessage = this.messageHandler.obtainMessage(hideWhat);
        // Removing pending hides first means each call restarts the countdown instead of stacking
        // timers. The message just obtained is not queued yet, so it survives the removal.
        this.messageHandler.removeMessages(hideWhat);
        if (timeout != 0) {
            this.messageHandler.sendMessageDelayed(hideMessage, (long) timeout);
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no media player every key is consumed. Only the first event of a press (repeat
        // count zero, action 0) acts; repeats and other actions of handled keys are consumed
        // without effect.
        boolean handled = false;
        if (this.mediaPlayer == null) {
            return true;
        } else {
            int keyCode = event.getKeyCode();
            boolean uniqueDown;
            if (event.getRepeatCount() == 0 && event.getAction() == 0) {
                uniqueDown = true;
            } else {
                uniqueDown = false;
            }

            // The three codes checked here toggle between play and pause; 126 only starts and 86
            // and 127 only pause. Each of these re-shows the controls for 1.5 s.
            if (keyCode != 79 && keyCode != 85 && keyCode != 62) {
                if (keyCode == 126) {
                    if (uniqueDown && !this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.start();
                        this.updatePausePlay();
                        this.showControls(1500);
                    }

                    handled = true;
                } else if (keyCode != 86 && keyCode != 127) {
                    // 25, 24 and 164 go to the default dispatch without touching the controls. 4
                    // and 82 hide the controls and are consumed. Any other key shows the controls
                    // for 1.5 s and then goes to the default dispatch.
                    if (keyCode != 25 && keyCode != 24 && keyCode != 164) {
                        if (keyCode != 4 && keyCode != 82) {
                            this.showControls(1500);
                            return super.dispatchKeyEvent(event);
                        }

                        if (uniqueDown) {
                            this.hideControls();
                        }

                        handled = true;
                    } else {
                        handled = super.dispatchKeyEvent(event);
                    }
                } else {
                    if (uniqueDown && this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.pause();
                        this.updatePausePlay();
                        this.showControls(1500);
                    }

                    handled = true;
                }
            } else {
                if (uniqueDown) {
                    VideoTextureView player = this.mediaPlayer;
                    if (player != null) {
                        if (player.isPlaying()) {
                            this.mediaPlayer.pause();
                        } else {
                            this.mediaPlayer.start();
                        }

                        this.updatePausePlay();
                    }

                    this.showControls(1500);
                }

                handled = true;
            }

            return handled;
        }
    }

    /**
     * Requires mediaPlayer and videoCallbacks to be set, and reports startClicked after starting.
     */
    public void startPlayback() {
        this.mediaPlayer.start();
        this.videoCallbacks.startClicked();
    }

    /**
     * The drawable is given the negation of isPlaying, so it is told false while playing. Nothing
     * happens before the layout is inflated and bound.
     */
    public void updatePausePlay() {
        if (this.rootView != null) {
            if (this.playPauseButton != null) {
                VideoTextureView player = this.mediaPlayer;
                if (player != null) {
                    this.playPauseDrawable.animatePlaying(!player.isPlaying());
                }
            }

        }
    }

    public MediaPlayerControl getMediaPlayer() {
        return this.mediaPlayer;
    }

    /**
     * rootView is only set by setAnchorView, so when it is still null here the control setup is
     * left to setAnchorView.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View view = this.rootView;
        if (view != null) {
            this.setupControls(view);
        }

    }

    /**
     * Reports the abstract class name, so subclasses are described under this name to
     * accessibility services unless they override this.
     */
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(AbstractVideoControllerView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(AbstractVideoControllerView.class.getName());
    }

    @OnClick(2131430121)
    public void onMuteClicked() {
        this.setIsMuted(!this.muted);
    }

    /**
     * Pausing leaves the controls up with no timeout, while starting schedules them to hide after
     * 1.5 s. mediaPlayer must be set.
     */
    @OnClick(2131430122)
    public void onPausePlayClicked() {
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.showControls(0);
        } else {
            this.mediaPlayer.start();
            this.showControls(1500);
        }

        this.updatePausePlay();
    }

    /**
     * Acts on action 0 only. While playing, a tap toggles the controls, with a 1.5 s auto-hide
     * when they are shown; while paused, a tap always shows them with no timeout. Returning true
     * consumes every touch event, and mediaPlayer must be set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == 0) {
            if (this.mediaPlayer.isPlaying()) {
                if (!this.controlsVisible) {
                    this.showControls(1500);
                } else {
                    this.hideControls();
                }
            } else {
                this.showControls(0);
            }
        }

        return true;
    }

    /**
     * Re-shows the controls for 1.5 s but returns false, so the event is not consumed.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        this.showControls(1500);
        return false;
    }

    /**
     * Stores the anchor on every call, but only the first call inflates and binds. Binding must
     * come before the buttons are used, and muteEnabled must already be set. The overlay is not
     * attached to the anchor here; the next showControls attaches it.
     */
    public void setAnchorView(ViewGroup anchorView) {
        this.anchorView = anchorView;
        if (!this.initialized) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            this.removeAllViews();
            this.rootView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(this.getLayoutResId(), null);
            ButterKnife.bind(this, this.rootView);
            this.playPauseDrawable.animatePlaying(false);
            this.playPauseButton.setImageDrawable(this.playPauseDrawable);
            if (!this.muteEnabled) {
                this.muteButton.setVisibility(8);
            }

            // Restores the mute state shared through SevenDayTrialRuleset, which also fires the
            // mute or unmute callback.
            this.setIsMuted(SevenDayTrialRuleset.getInstance().videoMuted.get().booleanValue());
            // Runs before the root view is added. A subclass override runs here too, so anything
            // it uses must already be set.
            this.setupControls(this.rootView);
            this.addView(this.rootView, params);
            this.initialized = true;
        }

    }

    /**
     * Only the play/pause button follows the enabled state; the mute button keeps its own state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        ImageView button = this.playPauseButton;
        if (button != null) {
            button.setEnabled(enabled);
        }

    }

    public void setHidingEnabled(boolean hidingEnabled) {
        this.hidingEnabled = hidingEnabled;
    }

    /**
     * Until this is set, handler messages are dropped and every key event is consumed without
     * effect.
     */
    public void setMediaPlayer(VideoTextureView mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setOnStatusListener(VideoStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Optional listener; the callers shown here check it for null before using it.
     */
    public interface VideoStatusListener {
        void setEndControlsVisible(String str);

        void setPlayControlsVisible();
    }
}
