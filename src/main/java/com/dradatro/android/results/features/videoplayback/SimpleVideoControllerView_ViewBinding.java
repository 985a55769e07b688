/*
 * Extends the base binding with the seek bar, the time labels, the close and replay buttons and
 * the two hint containers, after super has bound the shared views. The close button forwards to
 * the target's callbacks cast to SimpleVideoCallbacks, and replay restarts the video from the
 * beginning with the play controls restored. unbind clears everything added here and then hands
 * over to the base unbind; a second call throws before reaching it.
 */
package com.dradatro.android.results.features.videoplayback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.ui.VideoProgressView;

public class SimpleVideoControllerView_ViewBinding extends AbstractVideoControllerView_ViewBinding {

    public SimpleVideoControllerView simpleTarget;
    public View closeButtonView;
    public View replayButtonView;
    public View pausePlayClickView;

    @UiThread
    public SimpleVideoControllerView_ViewBinding(final SimpleVideoControllerView target, View source) {
        // The base constructor binds the shared containers and buttons first, including its own
        // click listener on the play/pause view.
        super(target, source);
        this.simpleTarget = target;
        target.videoProgressView = Utils.findRequiredViewAsType(source, 2131430125, "field 'videoProgressView'", VideoProgressView.class);
        View closeView = Utils.findRequiredView(source, 2131430119, "field 'closeButton' and method 'onStartNextClicked'");
        target.closeButton = Utils.castView(closeView, 2131430119, "field 'closeButton'", ImageView.class);
        this.closeButtonView = closeView;
        // The click goes to the target's callbacks, cast to SimpleVideoCallbacks; callbacks of any
        // other type throw ClassCastException on the first tap.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                ((SimpleVideoControllerView.SimpleVideoCallbacks) target.videoCallbacks).closeClicked();
            }
        });
        View replayView = Utils.findRequiredView(source, 2131430124, "field 'replayButton' and method 'onReplayClicked'");
        target.replayButton = Utils.castView(replayView, 2131430124, "field 'replayButton'", ImageView.class);
        this.replayButtonView = replayView;
        // Replay seeks to 0 before starting so playback restarts from the beginning, then restores
        // the play controls and refreshes the play/pause drawable.
        replayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.mediaPlayer.seekTo(0);
                target.startPlayback();
                target.showPlayControls();
                target.updatePausePlay();
            }
        });
        target.timeTextCurrent = Utils.findRequiredViewAsType(source, 2131430126, "field 'timeTextCurrent'", TextView.class);
        target.timeTextMax = Utils.findRequiredViewAsType(source, 2131430127, "field 'timeTextMax'", TextView.class);
        target.closeHintContainer = Utils.findRequiredViewAsType(source, 2131427504, "field 'closeHintContainer'", ViewGroup.class);
        target.timeHintContainer = Utils.findRequiredViewAsType(source, 2131427513, "field 'timeHintContainer'", ViewGroup.class);
        target.timeText = Utils.findRequiredViewAsType(source, 2131427514, "field 'timeText'", TextView.class);
        target.closeHintExercise = Utils.findRequiredViewAsType(source, 2131427506, "field 'closeHintExercise'", TextView.class);
        target.closeHintDuration = Utils.findRequiredViewAsType(source, 2131427505, "field 'closeHintDuration'", TextView.class);
        // This is the same view id as the base binding's play/pause button. A view holds one click
        // listener, so this one replaces the base one, and either listener reaches the overriding
        // onPausePlayClicked.
        closeView = Utils.findRequiredView(source, 2131430122, "method 'onPausePlayClicked'");
        this.pausePlayClickView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPausePlayClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // simpleTarget is nulled first, so a repeated unbind throws here before the base unbind
        // runs a second time.
        SimpleVideoControllerView boundTarget = this.simpleTarget;
        if (boundTarget != null) {
            this.simpleTarget = null;
            boundTarget.videoProgressView = null;
            boundTarget.closeButton = null;
            boundTarget.replayButton = null;
            boundTarget.timeTextCurrent = null;
            boundTarget.timeTextMax = null;
            boundTarget.closeHintContainer = null;
            boundTarget.timeHintContainer = null;
            boundTarget.timeText = null;
            boundTarget.closeHintExercise = null;
            boundTarget.closeHintDuration = null;
            this.closeButtonView.setOnClickListener(null);
            this.closeButtonView = null;
            this.replayButtonView.setOnClickListener(null);
            this.replayButtonView = null;
            // This clears the listener of the same play/pause view that the base unbind clears
            // again through its own reference.
            this.pausePlayClickView.setOnClickListener(null);
            this.pausePlayClickView = null;
            // The base unbind runs last and nulls the shared fields and its own listener
            // references.
            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
