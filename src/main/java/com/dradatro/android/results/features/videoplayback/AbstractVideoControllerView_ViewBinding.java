/*
 * Binds the base controller's two containers and its play/pause and mute buttons from an inflated
 * layout by resource id. Clicks on the two buttons are routed to onPausePlayClicked and
 * onMuteClicked through debounced listeners. unbind undoes this once: it nulls the target's bound
 * fields and detaches both listeners, and a second call throws.
 */
package com.dradatro.android.results.features.videoplayback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AbstractVideoControllerView_ViewBinding implements Unbinder {

    public AbstractVideoControllerView target;
    public View playPauseButtonView;
    public View muteButtonView;

    @UiThread
    public AbstractVideoControllerView_ViewBinding(final AbstractVideoControllerView target, View source) {
        this.target = target;
        // These lookups are required: a source layout that lacks one of these ids, or holds a view
        // of another type there, makes binding fail instead of leaving a null field.
        target.progressContainer = Utils.findRequiredViewAsType(source, 2131430123, "field 'progressContainer'", ViewGroup.class);
        target.controlContainer = Utils.findRequiredViewAsType(source, 2131430120, "field 'controlContainer'", ViewGroup.class);
        View playPauseView = Utils.findRequiredView(source, 2131430122, "field 'playPauseButton' and method 'onPausePlayClicked'");
        target.playPauseButton = Utils.castView(playPauseView, 2131430122, "field 'playPauseButton'", ImageView.class);
        // Kept so that unbind can detach the listener from the same view.
        this.playPauseButtonView = playPauseView;
        // The debouncing listener drops a click that follows another too closely.
        playPauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPausePlayClicked();
            }
        });
        View muteView = Utils.findRequiredView(source, 2131430121, "field 'muteButton' and method 'onMuteClicked'");
        target.muteButton = Utils.castView(muteView, 2131430121, "field 'muteButton'", ImageView.class);
        this.muteButtonView = muteView;
        muteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMuteClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind finds null and throws;
        // @CallSuper requires subclass bindings to end by calling this method.
        AbstractVideoControllerView boundTarget = this.target;
        if (boundTarget != null) {
            this.target = null;
            boundTarget.progressContainer = null;
            boundTarget.controlContainer = null;
            boundTarget.playPauseButton = null;
            boundTarget.muteButton = null;
            this.playPauseButtonView.setOnClickListener(null);
            this.playPauseButtonView = null;
            this.muteButtonView.setOnClickListener(null);
            this.muteButtonView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
