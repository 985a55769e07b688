/*
 * Binds the views of a HistoryDetailFragment to its fields and clears them again. bind looks up
 * each view id in source through the ButterKnife finder and casts it to the field's type, and
 * unbind sets every one of those fields back to null.
 */
package com.dradatro.android.results.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class HistoryDetailFragment$$ViewBinder<T extends HistoryDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error whose description names the field, so a layout without
    // this view cannot be bound.
    view = finder.findRequiredView(source, 2131952171, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, 2131952171, "field 'ivHeader'");
    // scrollView and appbarLayout are looked up as optional and match the @Nullable fields in the
    // fragment, so a layout without them leaves the field null instead of failing.
    view = finder.findOptionalView(source, 2131952173, null);
    target.scrollView = finder.castView(view, 2131952173, "field 'scrollView'");
    view = finder.findRequiredView(source, 2131952617, "field 'container'");
    target.container = finder.castView(view, 2131952617, "field 'container'");
    view = finder.findRequiredView(source, 2131953126, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, 2131953126, "field 'headerTitle'");
    view = finder.findRequiredView(source, 2131953128, "field 'headerTime'");
    target.headerTime = finder.castView(view, 2131953128, "field 'headerTime'");
    view = finder.findOptionalView(source, 2131952169, null);
    target.appbarLayout = finder.castView(view, 2131952169, "field 'appbarLayout'");
    view = finder.findRequiredView(source, 2131952618, "field 'note'");
    target.note = finder.castView(view, 2131952618, "field 'note'");
    view = finder.findRequiredView(source, 2131952619, "field 'noteDivider'");
    // noteDivider, locationContainer, feelingContainer and locationMoodDivider are declared as
    // plain View, so the found view is assigned directly without castView.
    target.noteDivider = view;
    view = finder.findRequiredView(source, 2131952620, "field 'locationContainer'");
    target.locationContainer = view;
    view = finder.findRequiredView(source, 2131952623, "field 'feelingContainer'");
    target.feelingContainer = view;
    view = finder.findRequiredView(source, 2131952624, "field 'feelingIcon'");
    target.feelingIcon = finder.castView(view, 2131952624, "field 'feelingIcon'");
    view = finder.findRequiredView(source, 2131952621, "field 'locationIcon'");
    target.locationIcon = finder.castView(view, 2131952621, "field 'locationIcon'");
    view = finder.findRequiredView(source, 2131952622, "field 'locationText'");
    target.locationText = finder.castView(view, 2131952622, "field 'locationText'");
    view = finder.findRequiredView(source, 2131952625, "field 'feelingText'");
    target.feelingText = finder.castView(view, 2131952625, "field 'feelingText'");
    view = finder.findRequiredView(source, 2131952626, "field 'locationMoodDivider'");
    target.locationMoodDivider = view;
  }

  @Override
  public void unbind(T target) {
    // Clears the same fifteen fields that bind sets, so the fragment keeps no view references once
    // it is unbound.
    target.ivHeader = null;
    target.scrollView = null;
    target.container = null;
    target.headerTitle = null;
    target.headerTime = null;
    target.appbarLayout = null;
    target.note = null;
    target.noteDivider = null;
    target.locationContainer = null;
    target.feelingContainer = null;
    target.feelingIcon = null;
    target.locationIcon = null;
    target.locationText = null;
    target.feelingText = null;
    target.locationMoodDivider = null;
  }

}
