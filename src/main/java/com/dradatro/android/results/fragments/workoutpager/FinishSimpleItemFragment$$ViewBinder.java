/*
 * Binds six views of the finish page to fields of a FinishSimpleItemFragment, after the base item
 * binder has bound its own, and clears them again on unbind. findRequiredView fails when an id is
 * absent from the layout. castView converts the two text fields to TextView, and the other four
 * stay plain View.
 */
package com.dradatro.android.results.fragments.workoutpager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradatro.android.gold.R;
import com.dradatro.android.results.fragments.workoutpager.base.BaseItemFragment$$ViewBinder;

public class FinishSimpleItemFragment$$ViewBinder<T extends FinishSimpleItemFragment> extends BaseItemFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.preview_container, "field 'previewContainer'");
    target.previewContainer = view;
    view = finder.findRequiredView(source, R.id.previewText, "field 'previewText'");
    target.previewText = finder.castView(view, R.id.previewText, "field 'previewText'");
    view = finder.findRequiredView(source, R.id.upIndicator, "field 'upIndicator'");
    target.upIndicator = view;
    view = finder.findRequiredView(source, R.id.titleContainer, "field 'titleContainer'");
    target.titleContainer = view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  /**
   * Calls the base unbind first, then nulls these fields so the fragment keeps no references to
   * views that are gone.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.previewContainer = null;
    target.previewText = null;
    target.upIndicator = null;
    target.titleContainer = null;
    target.icon = null;
    target.text = null;
  }
}
