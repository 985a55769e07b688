/*
 * Connects an inflated controller layout to an AssessmentTestVideoControllerView. bind looks up
 * each required view by id, casts it into the matching field of the target and attaches click
 * listeners that forward to the target's handler methods. unbind clears those fields again. Both
 * methods call the parent binder first, so the ids declared on AbstractVideoControllerView are
 * bound and released together with the ones here.
 */
package com.dradatro.android.results.ui.videoController;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dradatro.android.gold.R;
import com.dradatro.android.results.ui.VideoProgressView;

public class AssessmentTestVideoControllerView$$ViewBinder<T extends com.dradatro.android.results.ui.videoController.AssessmentTestVideoControllerView> extends AbstractVideoControllerView$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder handles the ids declared on AbstractVideoControllerView; skipping this
        // call would leave those fields unset.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given description when the id is absent from source, so
        // a layout missing any of these ids fails at bind time rather than through a null field
        // later.
        view = finder.findRequiredView(source, R.id.assessmentTestVideoController_chapterContainer, "field 'chapterContainer'");
        target.chapterContainer = finder.castView(view, R.id.assessmentTestVideoController_chapterContainer, "field 'chapterContainer'");

        view = finder.findRequiredView(source, R.id.assessmentTestVideoController_videoProgressView, "field 'videoProgressView'");
        target.videoProgressView = finder.castView(view, R.id.assessmentTestVideoController_videoProgressView, "field 'videoProgressView'");

        // The description names both the field and the click method because this one view feeds
        // both.
        view = finder.findRequiredView(source, R.id.assessmentTestVideoController_startNextButton, "field 'startNextButton' and method 'onStartNextClicked'");
        target.startNextButton = finder.castView(view, R.id.assessmentTestVideoController_startNextButton, "field 'startNextButton'");
        // DebouncingOnClickListener drops a further click that arrives before the first has been
        // handled, so a quick double tap calls onStartNextClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartNextClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.assessmentTestVideoController_replayButton, "field 'replayButton' and method 'onReplayClicked'");
        target.replayButton = finder.castView(view, R.id.assessmentTestVideoController_replayButton, "field 'replayButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReplayClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.assessmentTestVideoController_prevButton, "field 'prevButton' and method 'onPrevClicked'");
        target.prevButton = finder.castView(view, R.id.assessmentTestVideoController_prevButton, "field 'prevButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrevClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.assessmentTestVideoController_nextButton, "field 'nextButton' and method 'onNextClicked'");
        target.nextButton = finder.castView(view, R.id.assessmentTestVideoController_nextButton, "field 'nextButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.assessmentTestVideoController_hintText, "field 'hintText'");
        target.hintText = finder.castView(view, R.id.assessmentTestVideoController_hintText, "field 'hintText'");

        view = finder.findRequiredView(source, R.id.assessmentTestVideoController_timeTextCurrent, "field 'timeTextCurrent'");
        target.timeTextCurrent = finder.castView(view, R.id.assessmentTestVideoController_timeTextCurrent, "field 'timeTextCurrent'");

        view = finder.findRequiredView(source, R.id.assessmentTestVideoController_timeTextMax, "field 'timeTextMax'");
        target.timeTextMax = finder.castView(view, R.id.assessmentTestVideoController_timeTextMax, "field 'timeTextMax'");

        view = finder.findRequiredView(source, R.id.assessmentTestVideoController_dimOverlay, "field 'dimOverlay'");
        // dimOverlay is declared as a plain View, so the found view is assigned without a cast.
        target.dimOverlay = view;

        // Only a click handler is bound for this id; no field of this class receives the view.
        view = finder.findRequiredView(source, R.id.assessmentTestVideoController_pausePlayButton, "method 'onPausePlayClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPausePlayClicked();
            }
        });
    }

    /**
     * Clears only the fields that bind set; the click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.chapterContainer = null;
        target.videoProgressView = null;
        target.startNextButton = null;
        target.replayButton = null;
        target.prevButton = null;
        target.nextButton = null;
        target.hintText = null;
        target.timeTextCurrent = null;
        target.timeTextMax = null;
        target.dimOverlay = null;
    }
}
