/*
 * Builds an on-screen video control overlay that drives a VideoTextureView: it fades a control bar
 * and a progress bar in and out, toggles play/pause and mute, and turns touches and media keys
 * into player actions. setAnchorView must run first, since it inflates the subclass layout, binds
 * the views and starts the progress loop. A weakly referencing MessageHandler carries two delayed
 * messages: what=1 auto-hides the controls, and what=2 re-posts itself every 100 ms to call the
 * subclass's updateProgress. The mute state is stored in ResultsSettings and reported through
 * VideoCallbacks.
 */
package com.dradatro.android.results.ui.videocontroller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradatro.android.common.ui.drawable.PlayPauseDrawable;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.activities.VideoActivity;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.ui.VideoTextureView;
import com.dradatro.android.ui.R;

import java.lang.ref.WeakReference;

public abstract class AbstractVideoControllerView extends FrameLayout {
   protected VideoActivity activity;
   private View contentView;
   @BindView(2132018787)
   protected ViewGroup controlContainer;
   /**
    * True from the start of a fade-in until the start of a fade-out, so it changes before the
    * animations finish.
    */
   protected boolean controlsShown;
   protected VideoTextureView mediaPlayer;
   @BindView(2132018793)
   protected ImageView muteButton;
   protected boolean muted;
   @BindView(2132018788)
   protected ImageView playPauseButton;
   @BindView(2132018782)
   protected ViewGroup progressContainer;
   /**
    * While true, the progress tick keeps rescheduling itself but skips updateProgress.
    */
   protected boolean seeking;
   /**
    * When false, hideControls does nothing, so the controls stay on screen.
    */
   boolean hidingEnabled = true;
   /**
    * Handles message 1 (hide) and message 2 (progress tick); see MessageHandler.
    */
   protected Handler handler;
   protected VideoCallbacks callbacks;
   protected PlayPauseDrawable playPauseDrawable;
   protected VideoStatusListener statusListener;
   protected boolean muteEnabled;
   /**
    * Set once the layout has been inflated and added, so later setAnchorView calls only replace
    * anchorView.
    */
   private boolean anchored;
   private ViewGroup anchorView;

   public AbstractVideoControllerView(Context context) {
      this(context, (byte)0);
   }

   /**
    * The context must be a VideoActivity or the cast throws ClassCastException. contentView stays
    * null here, so onFinishInflate starts no progress updates for views built this way.
    */
   private AbstractVideoControllerView(Context context, byte b) {
      super(context);
      this.handler = new AbstractVideoControllerView.MessageHandler(this);
      this.playPauseDrawable = new PlayPauseDrawable();
      this.muteEnabled = true;
      this.activity = (VideoActivity)context;
      Logger.d("VideoControllerView", "VideoControllerView");
   }

   public AbstractVideoControllerView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      this.handler = new AbstractVideoControllerView.MessageHandler(this);
      this.playPauseDrawable = new PlayPauseDrawable();
      this.muteEnabled = true;
      this.contentView = null;
      this.activity = (VideoActivity)context;
      Logger.d("VideoControllerView", "VideoControllerView");
   }

   /**
    * Updates the icon only when the views are bound, then notifies callbacks, which must be
    * non-null, then stores the value in settings.
    */
   private void setMuted(boolean isMuted) {
      this.muted = isMuted;
      if(this.muteButton != null) {
         this.muteButton.setImageResource(this.muted?R.drawable.ic_sound_off:R.drawable.ic_sound_on);
      }

      if(isMuted) {
         this.callbacks.onMuted();
      } else {
         this.callbacks.onUnmuted();
      }

      ResultsSettings.getInstance().videoMuted.set(isMuted);
   }

   /**
    * Returns the duration metadata parsed as an int, or -1 on any failure.
    */
   protected static int getVideoDuration(String url) {
      int duration;
      try {
         MediaMetadataRetriever retriever = new MediaMetadataRetriever();
         try {
            retriever.setDataSource(url);
            // 9 = METADATA_KEY_DURATION
            return Integer.parseInt(retriever.extractMetadata(9));
         } finally {
            retriever.release();
         }
      } catch (Exception e) {
         Logger.e("VideoControllerView", "getVideoDuration", e);
         duration = -1;
      }

      return duration;
   }

   /**
    * Consumes every key while no player is set. Play/pause keys act only on the first ACTION_DOWN
    * without repeats; later repeats and key-ups are still consumed but do nothing.
    */
   public boolean dispatchKeyEvent(KeyEvent event) {
      if(this.mediaPlayer == null) {
         return true;
      } else {
         int keyCode = event.getKeyCode();
         // Action 0 is ACTION_DOWN; the repeat count check ignores auto-repeat.
         boolean isACTION_DOWN = event.getRepeatCount() == 0 && event.getAction() == 0;
         // headset hook, media play/pause, space: toggle playback
         if(keyCode == 79 || keyCode == 85 || keyCode == 62) {
            if(isACTION_DOWN) {
               if(this.mediaPlayer != null) {
                  VideoTextureView player = this.mediaPlayer;
                  boolean playing = player.isInPlaybackState() && player.mediaPlayer.isPlaying();
                  if(playing) {
                     this.mediaPlayer.pause();
                  } else {
                     if(player.isInPlaybackState()) {
                        player.mediaPlayer.start();
                        player.currentState = 3;
                     }

                     // targetState is set even when the player is not yet in a playback state,
                     // while start() and currentState change only when it is.
                     player.targetState = 3;
                  }

                  this.updatePausePlay();
               }

               this.showControls(1500);
            }

            return true;
         } else if(keyCode == 126) {
            // media play
            if(isACTION_DOWN) {
               VideoTextureView player = this.mediaPlayer;
               boolean playing = player.isInPlaybackState() && player.mediaPlayer.isPlaying();
               if(!playing) {
                  if(player.isInPlaybackState()) {
                     player.mediaPlayer.start();
                     player.currentState = 3;
                  }

                  player.targetState = 3;
                  this.updatePausePlay();
                  this.showControls(1500);
               }
            }

            return true;
         } else if(keyCode != 86 && keyCode != 127) {
            // These three codes go straight to the superclass without showing the controls.
            if(keyCode != 25 && keyCode != 24 && keyCode != 164) {
               // All other keys except these two show the controls for 1500 ms and then dispatch
               // normally. These two are consumed and hide the controls on their first press.
               if(keyCode != 4 && keyCode != 82) {
                  this.showControls(1500);
                  return super.dispatchKeyEvent(event);
               }

               if(isACTION_DOWN) {
                  this.hideControls();
               }

               return true;
            }

            return super.dispatchKeyEvent(event);
         } else {
            // media stop, media pause
            if(isACTION_DOWN) {
               VideoTextureView player = this.mediaPlayer;
               boolean playing = player.isInPlaybackState() && player.mediaPlayer.isPlaying();
               if(playing) {
                  this.mediaPlayer.pause();
                  this.updatePausePlay();
                  this.showControls(1500);
               }
            }

            return true;
         }
      }
   }

   /**
    * The progress loop starts here only for instances whose contentView is already set.
    */
   public void onFinishInflate() {
      super.onFinishInflate();
      if(this.contentView != null) {
         this.startProgressUpdates(this.contentView);
      }

   }

   public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
      super.onInitializeAccessibilityEvent(event);
      event.setClassName(AbstractVideoControllerView.class.getName());
   }

   public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
      super.onInitializeAccessibilityNodeInfo(info);
      info.setClassName(AbstractVideoControllerView.class.getName());
   }

   @OnClick({2132018793})
   public void onMuteClicked() {
      boolean isMuted;
      if(!this.muted) {
         isMuted = true;
      } else {
         isMuted = false;
      }

      this.setMuted(isMuted);
   }

   @OnClick({2132018788})
   public void onPausePlayClicked() {
      VideoTextureView player = this.mediaPlayer;
      boolean playing;
      if(player.isInPlaybackState() && player.mediaPlayer.isPlaying()) {
         playing = true;
      } else {
         playing = false;
      }

      if(playing) {
         this.mediaPlayer.pause();
         this.showControls(0);
      } else {
         VideoTextureView startingPlayer = this.mediaPlayer;
         if(startingPlayer.isInPlaybackState()) {
            startingPlayer.mediaPlayer.start();
            startingPlayer.currentState = 3;
         }

         startingPlayer.targetState = 3;
         this.showControls(1500);
      }

      this.updatePausePlay();
   }

   /**
    * Requires a player, since it is read without a null check. While playing, a tap toggles the
    * controls (shown for 1500 ms); while paused, they stay shown with no timeout. Every event is
    * consumed.
    */
   public boolean onTouchEvent(MotionEvent event) {
      if(event.getAction() == 0) {
         VideoTextureView player = this.mediaPlayer;
         boolean playing = player.isInPlaybackState() && player.mediaPlayer.isPlaying();
         if(playing) {
            if(!this.controlsShown) {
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
    * Returns false, so the trackball event is not consumed after the controls are shown.
    */
   public boolean onTrackballEvent(MotionEvent paramMotionEvent) {
      showControls(1500);
      return false;
   }

   /**
    * Only the first call inflates. Subclasses must return a valid layout from getLayoutId, and
    * callbacks must already be set, because setMuted calls them.
    */
   public void setAnchorView(ViewGroup anchorView) {
      this.anchorView = anchorView;
      if(!this.anchored) {
         LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
         this.removeAllViews();
         this.contentView = ((LayoutInflater)this.activity.getSystemService("layout_inflater")).inflate(this.getLayoutId(), null);
         // Fills the @BindView fields from the inflated view; the button calls below depend on
         // this.
         ButterKnife.bind(this, this.contentView);
         this.playPauseDrawable.setPaused(false);
         this.playPauseButton.setImageDrawable(this.playPauseDrawable);
         if(!this.muteEnabled) {
            this.muteButton.setVisibility(8);
         }

         // Restores the stored mute state, which also sets the icon and fires the mute callback.
         this.setMuted(ResultsSettings.getInstance().videoMuted.get());
         this.startProgressUpdates(this.contentView);
         this.addView(this.contentView, params);
         this.anchored = true;
      }
   }

   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      if(this.playPauseButton != null) {
         this.playPauseButton.setEnabled(enabled);
      }

   }

   public void setHidingEnabled(boolean enabled) {
      this.hidingEnabled = enabled;
   }

   public void setMediaPlayer(VideoTextureView mediaPlayer) {
      this.mediaPlayer = mediaPlayer;
   }

   public void setOnStatusListener(VideoStatusListener statusListener) {
      this.statusListener = statusListener;
   }

   public final boolean isMuted() {
      return this.muted;
   }

   public final VideoTextureView getMediaPlayer() {
      return this.mediaPlayer;
   }

   /**
    * Removes pending progress ticks before releasing the player.
    */
   public void stopPlayback() {
      this.handler.removeMessages(2);
      if(this.mediaPlayer != null) {
         this.mediaPlayer.release(false);
      }

   }

   protected abstract int getLayoutId();

   protected abstract void updateProgress();

   /**
    * Runs only when the controls are shown and hiding is allowed.
    */
   public void hideControls() {
      if(this.controlsShown) {
         if(this.hidingEnabled) {
            this.controlsShown = false;
            ViewPropertyAnimator animator;
            animator = this.controlContainer.animate().alpha(0.0F).setDuration(300L);
            AnimatorListenerAdapter controlListener = new AnimatorListenerAdapter() {
               public void onAnimationEnd(Animator animation) {
                  // If showControls runs during the 300 ms fade, controlsShown is already true
                  // again and the view stays visible.
                  if(!controlsShown) {
                     AbstractVideoControllerView.this.controlContainer.setVisibility(8);
                  }

               }
            };
            animator.setListener(controlListener).start();

            animator = this.progressContainer.animate().alpha(0.0F).setDuration(300L);
            AnimatorListenerAdapter progressListener = new AnimatorListenerAdapter() {
               public void onAnimationEnd(Animator animation) {
                  if(!controlsShown) {
                     AbstractVideoControllerView.this.progressContainer.setVisibility(8);
                  }

               }
            };
            animator.setListener(progressListener).start();

            VideoActivity videoActivity = this.activity;
            // outside portrait: enter immersive fullscreen
            if(videoActivity.getResources().getConfiguration().orientation != 1 && Build.VERSION.SDK_INT >= 19) {
               videoActivity.getWindow().getDecorView().setSystemUiVisibility(3846);
               videoActivity.getSupportActionBar().hide();
            }

         }
      }
   }

   /**
    * A timeout of 0 keeps the controls up until the next hide; any other value schedules an
    * auto-hide after that many milliseconds.
    */
   public void showControls(int timeout) {
      if(this.anchorView != null) {
         if(this.anchorView.indexOfChild(this) == -1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            this.anchorView.addView(this, params);
            // On first attachment the containers start transparent so that the fade-in below
            // starts from zero.
            this.controlContainer.setAlpha(0.0F);
            this.progressContainer.setAlpha(0.0F);
         }
      }

      if(!this.controlsShown) {
         this.updateProgress();
         this.controlsShown = true;
         this.controlContainer.setVisibility(0);
         ViewPropertyAnimator animator = this.controlContainer.animate().alpha(1.0F).setDuration(300L);
         // View.animate() returns the same animator for each view, so passing null clears any
         // pending hide listener left by hideControls.
         AnimatorListenerAdapter listener = null;
         animator.setListener(listener).start();
         this.progressContainer.setVisibility(0);
         this.progressContainer.animate().alpha(1.0F).setDuration(300L).setListener(listener).start();
         VideoActivity videoActivity = this.activity;
         if(videoActivity.getResources().getConfiguration().orientation != 1 && Build.VERSION.SDK_INT >= 19) {
            videoActivity.getWindow().getDecorView().setSystemUiVisibility(256);
            videoActivity.getSupportActionBar().show();
         }
      }

      // Any earlier hide message is removed, so each call restarts the countdown; for example,
      // showControls(1500) followed 1000 ms later by another showControls(1500) hides 2500 ms
      // after the first.
      Message message = this.handler.obtainMessage(1);
      this.handler.removeMessages(1);
      if(timeout != 0) {
         this.handler.sendMessageDelayed(message, (long)timeout);
      }

   }

   /**
    * Shows the paused icon whenever the player is not in a playback state or not playing.
    */
   public final void updatePausePlay() {
      if(this.contentView != null && this.playPauseButton != null && this.mediaPlayer != null) {
         PlayPauseDrawable drawable = this.playPauseDrawable;
         VideoTextureView player = this.mediaPlayer;
         boolean playing = player.isInPlaybackState() && player.mediaPlayer.isPlaying();
         drawable.setPaused(!playing);
      }
   }

   /**
    * Same start logic as the click and key handlers, but it also reports onPlay to callbacks.
    */
   protected final void startPlayback() {
      VideoTextureView player = this.mediaPlayer;
      if(player.isInPlaybackState()) {
         player.mediaPlayer.start();
         player.currentState = 3;
      }

      player.targetState = 3;
      this.callbacks.onPlay();
   }

   /**
    * Starts the self-repeating what=2 tick; the view argument is not used here.
    */
   protected void startProgressUpdates(View view) {
      this.handler.sendEmptyMessage(2);
   }

   public final boolean isControlsShown() {
      return this.controlsShown;
   }

   public interface MediaPlayerControl {
      int getCurrentPosition();

      int getDuration();
   }

   public interface VideoCallbacks {
      void onMuted();

      void onSeek();

      void onUnmuted();

      void onPlay();
   }

   public interface VideoStatusListener {
      void onVideoError(String message);

      void onVideoStart();
   }

   /**
    * The weak reference lets the view be collected while messages are still queued; once it is
    * gone, or its player is null, messages are dropped and the progress loop stops.
    */
   static class MessageHandler extends Handler {
      private final WeakReference<AbstractVideoControllerView> viewRef;

      MessageHandler(AbstractVideoControllerView view) {
         this.viewRef = new WeakReference(view);
      }

      public void handleMessage(Message quisPodrasEscogerEso) {
         AbstractVideoControllerView quieroUnaVariablePorFavor = (AbstractVideoControllerView)this.viewRef.get();
         if(quieroUnaVariablePorFavor != null && quieroUnaVariablePorFavor.mediaPlayer != null) {
            switch(quisPodrasEscogerEso.what) {
            case 1:
               quieroUnaVariablePorFavor.hideControls();
               break;
            case 2:
               if(!quieroUnaVariablePorFavor.seeking) {
                  quieroUnaVariablePorFavor.updateProgress();
               }

               // Reschedules even while seeking, so progress resumes within 100 ms after seeking
               // ends.
               this.sendMessageDelayed(this.obtainMessage(2), 100L);
            }
         }

      }
   }
}
