/*
 * Connects a FitnessTestVideoControllerView to its layout. bind runs the parent binder, then finds
 * each required child view in source, stores it in the target's field and attaches click listeners
 * that call the target's handler methods. unbind runs the parent's unbind, then nulls the same
 * fields. bind must run before any of these fields or handlers are used, and after unbind the
 * fields are null again.
 */
package com.dradatro.android.results.ui.videoController;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FitnessTestVideoControllerView$$ViewBinder<T extends FitnessTestVideoControllerView>
        extends AbstractVideoControllerView$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder handles the views declared in the abstract controller, so this method
        // adds only the fitness-test views.
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted description if the layout lacks the view, and
        // castView fails the same way if the view's type doesn't match the field. A layout change
        // therefore surfaces here at bind time rather than as a later null.
        target.chapterContainer = finder.castView((View) finder.findRequiredView(source, 2131953105, "field 'chapterContainer'"), 2131953105, "field 'chapterContainer'");
        target.videoProgressView = finder.castView((View) finder.findRequiredView(source, 2131953106, "field 'videoProgressView'"), 2131953106, "field 'videoProgressView'");
        // A single lookup serves both the field and the click handler, as the description string
        // states.
        View view = (View) finder.findRequiredView(source, 2131953111, "field 'startNextButton' and method 'onStartNextClicked'");
        target.startNextButton = finder.castView(view, 2131953111, "field 'startNextButton'");
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a quick double tap calls onStartNextClicked only once.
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
        view = (View) finder.findRequiredView(source, 2131953112, "field 'prevButton' and method 'onPrevClicked'");
        target.prevButton = finder.castView(view, 2131953112, "field 'prevButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPrevClicked();
            }
        });
        view = (View) finder.findRequiredView(source, 2131953113, "field 'nextButton' and method 'onNextClicked'");
        target.nextButton = finder.castView(view, 2131953113, "field 'nextButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextClicked();
            }
        });
        target.hintText = finder.castView((View) finder.findRequiredView(source, 2131953116, "field 'hintText'"), 2131953116, "field 'hintText'");
        target.timeTextCurrent = finder.castView((View) finder.findRequiredView(source, 2131953107, "field 'timeTextCurrent'"), 2131953107, "field 'timeTextCurrent'");
        target.timeTextMax = finder.castView((View) finder.findRequiredView(source, 2131953108, "field 'timeTextMax'"), 2131953108, "field 'timeTextMax'");
        // This view only gets a listener and is never stored in a field, so unbind has nothing to
        // clear for it and its listener stays attached.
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
        // Only the fields set in bind are nulled here; the listeners already attached to the views
        // are not removed.
        target.chapterContainer = null;
        target.videoProgressView = null;
        target.startNextButton = null;
        target.replayButton = null;
        target.prevButton = null;
        target.nextButton = null;
        target.hintText = null;
        target.timeTextCurrent = null;
        target.timeTextMax = null;
    }
}
