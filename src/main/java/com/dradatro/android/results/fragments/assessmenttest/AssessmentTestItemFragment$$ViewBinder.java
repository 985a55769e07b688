/*
 * Binds the assessment item fragment's views on top of the fields bound by the
 * AutoProgressItemFragment binder. Each field gets the required view for its numeric id, and the
 * view is cast only where the field has a specific view type. The pencil and content layout also
 * get debounced click listeners that call onPencilClicked and onBaseContentClicked. unbind clears
 * every field bound here after the parent binder has cleared its own.
 */
package com.dradatro.android.results.fragments.assessmenttest;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dradatro.android.results.fragments.workoutpager.AutoProgressItemFragment$$ViewBinder;

public class AssessmentTestItemFragment$$ViewBinder<T extends AssessmentTestItemFragment> extends AutoProgressItemFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131820854, "field 'root'");
    target.root = view;
    view = finder.findRequiredView(source, 2131820861, "field 'repetitionQuestion'");
    target.repetitionQuestion = view;
    view = finder.findRequiredView(source, 2131820862, "field 'picker'");
    target.picker = finder.castView(view, 2131820862, "field 'picker'");
    view = finder.findRequiredView(source, 2131820869, "field 'pauseProgressView'");
    target.pauseProgressView = finder.castView(view, 2131820869, "field 'pauseProgressView'");
    view = finder.findRequiredView(source, 2131820868, "field 'pauseDuration'");
    target.pauseDuration = finder.castView(view, 2131820868, "field 'pauseDuration'");
    view = finder.findRequiredView(source, 2131820867, "field 'pauseCaption'");
    target.pauseCaption = finder.castView(view, 2131820867, "field 'pauseCaption'");
    view = finder.findRequiredView(source, 2131820865, "field 'pauseBackground'");
    target.pauseBackground = view;
    view = finder.findRequiredView(source, 2131820866, "field 'pauseMessage'");
    target.pauseMessage = view;
    view = finder.findRequiredView(source, 2131820870, "field 'pencil' and method 'onPencilClicked'");
    target.pencil = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap runs onPencilClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onPencilClicked();
      }
    });
    view = finder.findRequiredView(source, 2131820871, "field 'collapsedShadow'");
    target.collapsedShadow = view;
    view = finder.findRequiredView(source, 2131820863, "field 'playVideoButton'");
    target.playVideoButton = view;
    view = finder.findRequiredView(source, 2131820857, "field 'contentLayout' and method 'onBaseContentClicked'");
    target.contentLayout = view;
    // Setting a click listener marks contentLayout clickable. The fragment's onViewCreated
    // switches that off and startPause switches it back on, so this listener reacts only once the
    // pause has begun.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onBaseContentClicked();
      }
    });
    view = finder.findRequiredView(source, 2131821342, "field 'basePlayIcon'");
    target.basePlayIcon = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.root = null;
    target.repetitionQuestion = null;
    target.picker = null;
    target.pauseProgressView = null;
    target.pauseDuration = null;
    target.pauseCaption = null;
    target.pauseBackground = null;
    target.pauseMessage = null;
    target.pencil = null;
    target.collapsedShadow = null;
    target.playVideoButton = null;
    target.contentLayout = null;
    target.basePlayIcon = null;
  }
}
