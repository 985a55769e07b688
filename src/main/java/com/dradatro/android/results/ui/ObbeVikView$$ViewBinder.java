/*
 * Binds ObbeVikView's progress bar by id and copies a colour and two pixel sizes from resources
 * into its package-visible fields.
 */
package com.dradatro.android.results.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dradatro.android.common.R;

/**
 * Also fills the colour and dimension fields, which ObbeVikView's constructor reads right
 * after ButterKnife.bind(). unbind() clears only the view.
 */
public class ObbeVikView$$ViewBinder<T extends ObbeVikView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when R.id.progress is absent, and the message names the progressBar
    // field.
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    Resources res = finder.getContext(source).getResources();
    target.progressColor = res.getColor(R.color.green);
    // getDimensionPixelSize rounds each dimension to a whole pixel count, which is what the view's
    // integer maths expects.
    target.pinWidth = res.getDimensionPixelSize(R.dimen.result_screen_session_pin_width);
    target.separatorWidth = res.getDimensionPixelSize(R.dimen.result_screen_session_pin_separator_width);
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
  }
}
