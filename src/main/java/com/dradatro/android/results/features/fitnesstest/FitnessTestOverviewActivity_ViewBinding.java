/*
 * Butterknife binding for FitnessTestOverviewActivity: it resolves the activity's views, lets
 * collapsingToolbar and title be absent, and sends clicks on the continue button to
 * onWatchVideoClicked through a debouncing listener. unbind nulls each field, detaches that
 * listener and rejects any later call.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class FitnessTestOverviewActivity_ViewBinding implements Unbinder {
  private FitnessTestOverviewActivity target;

  /**
   * Kept apart from target.continueBtn so unbind can still remove the listener after that field is
   * nulled.
   */
  private View continueBtnView;

  @UiThread
  public FitnessTestOverviewActivity_ViewBinding(final FitnessTestOverviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.exerciseList = Utils.findRequiredViewAsType(source, 2131427854, "field 'exerciseList'", RecyclerView.class);
    // Optional lookups return null instead of throwing, matching the @Nullable fields of the
    // activity.
    target.collapsingToolbar = Utils.findOptionalViewAsType(source, 2131427853, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.title = Utils.findOptionalViewAsType(source, 2131427856, "field 'title'", TextView.class);
    target.subLine = Utils.findRequiredViewAsType(source, 2131427855, "field 'subLine'", TextView.class);
    // The button is found once as a plain View, then cast for the field and reused for the click
    // listener.
    view = Utils.findRequiredView(source, 2131427858, "field 'continueBtn' and method 'onWatchVideoClicked'");
    target.continueBtn = Utils.castView(view, 2131427858, "field 'continueBtn'", Button.class);
    continueBtnView = view;
    // DebouncingOnClickListener ignores clicks that come right after an accepted one, so a fast
    // double tap does not run onWatchVideoClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWatchVideoClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, 2131427857, "field 'toolbar'", Toolbar.class);
    target.imgBackdrop = Utils.findRequiredViewAsType(source, 2131427539, "field 'imgBackdrop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitnessTestOverviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exerciseList = null;
    target.collapsingToolbar = null;
    target.title = null;
    target.subLine = null;
    target.continueBtn = null;
    target.toolbar = null;
    target.imgBackdrop = null;

    // Without this the button's listener would keep a reference to the unbound activity.
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
  }
}
