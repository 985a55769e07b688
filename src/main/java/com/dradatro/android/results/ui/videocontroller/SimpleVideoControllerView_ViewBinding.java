/*
 * Connects SimpleVideoControllerView to its inflated layout. Each view is looked up by id, cast to
 * its field's type and assigned to the target, and three views get debounced click listeners that
 * call onStartNextClicked, onReplayClicked and onPausePlayClicked. The click views are kept so
 * unbind can detach their listeners. unbind clears every field this class set and then the
 * inherited bindings, and it may run only once per instance.
 */
package com.dradatro.android.results.ui.videocontroller;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.ui.VideoProgressView;

public class SimpleVideoControllerView_ViewBinding extends AbstractVideoControllerView_ViewBinding
{
    private SimpleVideoControllerView target;
    private View closeButtonView;
    private View replayButtonView;
    private View pausePlayButtonView;
    
    @UiThread
    public SimpleVideoControllerView_ViewBinding(final SimpleVideoControllerView target, final View view) {
        // The inherited bindings run first. Every lookup is required, so a missing id fails here
        // with the quoted field or method name in the error message.
        super(target, view);
        (this.target = target).videoProgressView = Utils.findRequiredViewAsType(view, 2132018784, "field 'videoProgressView'", VideoProgressView.class);
        final View requiredView = Utils.findRequiredView(view, 2132018795, "field 'closeButton' and method 'onStartNextClicked'");
        target.closeButton = Utils.castView(requiredView, 2132018795, "field 'closeButton'", ImageView.class);
        this.closeButtonView = requiredView;
        // The listener is debounced, so a rapid second tap is dropped instead of running the
        // handler twice.
        requiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(final View view) {
                target.onStartNextClicked();
            }
        });
        final View requiredView2 = Utils.findRequiredView(view, 2132018792, "field 'replayButton' and method 'onReplayClicked'");
        target.replayButton = Utils.castView(requiredView2, 2132018792, "field 'replayButton'", ImageView.class);
        this.replayButtonView = requiredView2;
        requiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(final View view) {
                target.onReplayClicked();
            }
        });
        target.timeTextCurrent = Utils.findRequiredViewAsType(view, 2132018785, "field 'timeTextCurrent'", TextView.class);
        target.timeTextMax = Utils.findRequiredViewAsType(view, 2132018786, "field 'timeTextMax'", TextView.class);
        target.closeHintContainer = Utils.findRequiredViewAsType(view, 2132018798, "field 'closeHintContainer'", ViewGroup.class);
        target.timeHintContainer = Utils.findRequiredViewAsType(view, 2132018796, "field 'timeHintContainer'", ViewGroup.class);
        target.timeText = Utils.findRequiredViewAsType(view, 2132018797, "field 'timeText'", TextView.class);
        target.closeHintExercise = Utils.findRequiredViewAsType(view, 2132018799, "field 'closeHintExercise'", TextView.class);
        target.closeHintDuration = Utils.findRequiredViewAsType(view, 2132018800, "field 'closeHintDuration'", TextView.class);
        // The pause/play view gets no field on the target; only its listener is installed, and the
        // view is kept here for unbind.
        final View requiredView3 = Utils.findRequiredView(view, 2132018788, "method 'onPausePlayClicked'");
        (this.pausePlayButtonView = requiredView3).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(final View view) {
                target.onPausePlayClicked();
            }
        });
    }
    
    @Override
    public void unbind() {
        final SimpleVideoControllerView target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.videoProgressView = null;
        target.closeButton = null;
        target.replayButton = null;
        target.timeTextCurrent = null;
        target.timeTextMax = null;
        target.closeHintContainer = null;
        target.timeHintContainer = null;
        target.timeText = null;
        target.closeHintExercise = null;
        target.closeHintDuration = null;
        // Removing the listeners stops the views from calling into the target after unbinding.
        this.closeButtonView.setOnClickListener(null);
        this.closeButtonView = null;
        this.replayButtonView.setOnClickListener(null);
        this.replayButtonView = null;
        this.pausePlayButtonView.setOnClickListener(null);
        this.pausePlayButtonView = null;
        // The inherited unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
