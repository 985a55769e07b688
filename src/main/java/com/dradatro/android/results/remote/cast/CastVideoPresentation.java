/*
 * Plays video on a cast display with a close-hint countdown and a done panel that shows error
 * text. It is registered on the default EventBus only between onStart and onStop, and it posts a
 * VideoPresentationReadyEvent that carries itself on start and null on stop. Countdown events
 * slide the hint in once and then update the remaining time. Dismiss rewinds the video and hides
 * the hint so the next showing starts from the beginning.
 */
package com.dradatro.android.results.remote.cast;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.cast.CastPresentation;
import com.dradatro.android.results.R;
import com.dradatro.android.results.events.VideoCountdownEvent;
import com.dradatro.android.results.events.VideoPresentationReadyEvent;
import com.dradatro.android.results.ui.FastVideoView;
import com.dradatro.android.results.ui.VideoTextureView;
import com.dradatro.android.results.ui.videocontroller.AbstractVideoControllerView;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presentation that plays videos and shows a close hint and a done message
 */
public class CastVideoPresentation extends CastPresentation implements AbstractVideoControllerView.VideoStatusListener {

    @BindView(R.id.video_view)
    protected FastVideoView videoView;

    @BindView(R.id.text_coordinate_next)
    protected TextView closeHintText;

    @BindView(R.id.container_coordinate_close_hint)
    protected View closeHintContainer;

    @BindView(R.id.container_cast_done)
    protected View doneContainer;

    @BindView(R.id.text_cast_done_info)
    protected TextView doneTextView;

    private boolean closeHintShown;
    private boolean started;

    public CastVideoPresentation(final PresentationService context, final Display display) {
        super(context, display);
    }

    @Override
    public void dismiss() {
        // rewind the video to the beginning
        VideoTextureView textureView = videoView.textureView;
        // A player in playback state can seek at once. Otherwise the zero goes into
        // seekWhenPrepared so it applies once the player is prepared. Both branches also set
        // playbackPosition to zero.
        if (textureView.isInPlaybackState()) {
            textureView.mediaPlayer.seekTo(0);
            textureView.playbackPosition = 0;
        } else {
            textureView.seekWhenPrepared = 0;
            textureView.playbackPosition = 0;
        }
        closeHintContainer.setVisibility(View.GONE);
        closeHintShown = false;
        super.dismiss();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentation_cast_video);
        ButterKnife.bind(this);
        // The hint stays hidden until the first countdown event arrives.
        closeHintContainer.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final VideoCountdownEvent event) {
        // The closeHintShown flag lets the fade-and-slide-down animation run only for the first
        // event after a reset. Later events only refresh the text.
        if (!closeHintShown) {
            closeHintShown = true;
            closeHintContainer.setAlpha(0f);
            closeHintContainer.setTranslationY(-100f);
            closeHintContainer.setVisibility(View.VISIBLE);
            closeHintContainer.animate().alpha(1f).translationY(0).setInterpolator(BakedBezierInterpolator.ॱ());
        }
        final int seconds = event.secondsRemaining;
        // Six seconds are taken off the remaining time, with a floor of zero. For example, 20
        // seconds remaining shows as 00:14, and 4 seconds shows as 00:00.
        closeHintText.setText(getContext().getString(R.string.close_hint, DateUtils.formatElapsedTime(seconds >= 6 ? seconds - 6 : 0L)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        resetCloseHint();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        doneContainer.setVisibility(View.GONE);
        // The ready event with null here pairs with the one carrying this presentation that
        // onStart posts through resetCloseHint.
        EventBus.getDefault().post(new VideoPresentationReadyEvent(null));
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onVideoStart() {
        doneContainer.setVisibility(View.GONE);
    }

    public final void resetCloseHint() {
        // The presentation is announced only while it is started, so a reset while stopped just
        // hides the hint and posts nothing.
        if (started) {
            EventBus.getDefault().post(new VideoPresentationReadyEvent(this));
        }
        closeHintContainer.setVisibility(View.GONE);
        closeHintShown = false;
    }

    @Override
    public final void onVideoError(String errorText) {
        // A null message falls back to the generic cast video error string.
        if (errorText == null) {
            errorText = getResources().getString(R.string.cast_video_error);
        }
        doneContainer.setVisibility(View.VISIBLE);
        doneTextView.setText(errorText);
    }

    public final FastVideoView getVideoView() {
        return videoView;
    }

}
