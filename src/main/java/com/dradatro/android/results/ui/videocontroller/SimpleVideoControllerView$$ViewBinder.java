/*
 * Connects a SimpleVideoControllerView to its layout in the same way. bind runs the parent binder,
 * then finds each required child of source, stores it in a field and routes click views to the
 * target's handlers. unbind clears those fields after the parent's. Unlike the fitness-test
 * binder, this one has no chapter, previous or next controls and binds close and hint views
 * instead.
 */
package com.dradatro.android.results.ui.videoController;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SimpleVideoControllerView$$ViewBinder<T extends SimpleVideoControllerView>
        extends AbstractVideoControllerView$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.videoProgressView = finder.castView((View) finder.findRequiredView(source, 2131953106, "field 'videoProgressView'"), 2131953106, "field 'videoProgressView'");
        // The close button is routed to onStartNextClicked, not to a close handler, so pressing
        // close takes the same path as the start-next button in the fitness-test binder.
        View view = (View) finder.findRequiredView(source, 2131953117, "field 'closeButton' and method 'onStartNextClicked'");
        target.closeButton = finder.castView(view, 2131953117, "field 'closeButton'");
        // target is final so the anonymous listener can capture it; the listener calls the
        // target's method and ignores the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStartNextClicked();
            }
        });
        view = (View) finder.findRequiredView(source, 2131953114, "field 'replayButton' and method 'onReplayClicked'");
        target.replayButton = finder.castView(view, 2131953114, "field 'replayButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onReplayClicked();
            }
        });
        target.timeTextCurrent = finder.castView((View) finder.findRequiredView(source, 2131953107, "field 'timeTextCurrent'"), 2131953107, "field 'timeTextCurrent'");
        target.timeTextMax = finder.castView((View) finder.findRequiredView(source, 2131953108, "field 'timeTextMax'"), 2131953108, "field 'timeTextMax'");
        // Each of these lookups throws at bind time if the view is missing or has the wrong type,
        // so every layout used with this binder must contain all the hint views.
        target.closeHintContainer = finder.castView((View) finder.findRequiredView(source, 2131953120, "field 'closeHintContainer'"), 2131953120, "field 'closeHintContainer'");
        target.timeHintContainer = finder.castView((View) finder.findRequiredView(source, 2131953118, "field 'timeHintContainer'"), 2131953118, "field 'timeHintContainer'");
        target.timeText = finder.castView((View) finder.findRequiredView(source, 2131953119, "field 'timeText'"), 2131953119, "field 'timeText'");
        target.closeHintText = finder.castView((View) finder.findRequiredView(source, 2131953121, "field 'closeHintText'"), 2131953121, "field 'closeHintText'");
        // Only a listener is attached here; no field holds this view, so unbind below leaves it
        // alone.
        view = (View) finder.findRequiredView(source, 2131953110, "method 'onPausePlayClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPausePlayClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // The parent's fields are cleared first, then these. A handler that reaches these fields
        // after unbind sees null.
        target.videoProgressView = null;
        target.closeButton = null;
        target.replayButton = null;
        target.timeTextCurrent = null;
        target.timeTextMax = null;
        target.closeHintContainer = null;
        target.timeHintContainer = null;
        target.timeText = null;
        target.closeHintText = null;
    }
}
