/*
 * Fills the two spacing fields of a TrainingplanProgressContainer with dimension resources
 * converted to whole pixels. unbind has nothing to clear because no views are held.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

public class TrainingplanProgressContainer$$ViewBinder<T extends com.dradatro.android.results.ui.TrainingplanProgressContainer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.segmentSpacing = res.getDimensionPixelSize(2131493276);
    target.groupSpacing = res.getDimensionPixelSize(2131493277);
  }

  @Override public void unbind(T target) {
  }
}
