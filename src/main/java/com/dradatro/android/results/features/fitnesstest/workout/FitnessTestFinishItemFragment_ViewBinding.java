/*
 * Connects FitnessTestFinishItemFragment's fields to views in the inflated layout and routes
 * accept-button clicks to onNextClicked. The constructor looks up each required view in source and
 * assigns typed references into the target, then attaches a debouncing listener to the accept
 * button. unbind reverses all of this and then lets the base binding clear its own fields.
 */
package com.dradatro.android.results.features.fitnesstest.workout;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;
import com.dradatro.android.ui.R;

public class FitnessTestFinishItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
  private FitnessTestFinishItemFragment target;

  private View nextView;

  @UiThread
  public FitnessTestFinishItemFragment_ViewBinding(final FitnessTestFinishItemFragment target, View source) {
    // The base binding binds the inherited fields before this class binds its own.
    super(target, source);

    this.target = target;

    target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", ViewGroup.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", ViewGroup.class);
    target.item3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'item3'", ViewGroup.class);
    target.item4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'item4'", ViewGroup.class);
    target.preview = Utils.findRequiredView(source, R.id.preview, "field 'preview'");
    target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.accept, "method 'onNextClicked'");
    nextView = view;
    // The debouncing listener drops rapid repeat taps, so onNextClicked is not run twice from one
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FitnessTestFinishItemFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.preview = null;
    target.overlay = null;
    target.title = null;

    // The listener is removed so the button no longer holds a reference back to the fragment.
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
