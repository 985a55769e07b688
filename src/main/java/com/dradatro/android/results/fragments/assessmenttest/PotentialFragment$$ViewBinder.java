/*
 * Generated view binder that fills PotentialFragment's seven view fields from the inflated layout
 * and connects the get-plan button to the fragment's click handler. bind looks up each view with
 * findRequiredView, which fails with the quoted field or method description if the id is missing.
 * It then casts the view to the field's declared type. unbind sets the same seven fields back to
 * null, so bind must run before the fragment reads them.
 */
package com.dradatro.android.results.fragments.assessmenttest;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PotentialFragment$$ViewBinder<T extends PotentialFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131821074, "field 'motivationText'");
    target.motivationText = finder.castView(view, 2131821074, "field 'motivationText'");
    view = finder.findRequiredView(source, 2131821075, "field 'itemViewUpperBody'");
    target.itemViewUpperBody = finder.castView(view, 2131821075, "field 'itemViewUpperBody'");
    view = finder.findRequiredView(source, 2131821076, "field 'itemViewCoreBody'");
    target.itemViewCoreBody = finder.castView(view, 2131821076, "field 'itemViewCoreBody'");
    view = finder.findRequiredView(source, 2131821077, "field 'itemViewLowerBody'");
    target.itemViewLowerBody = finder.castView(view, 2131821077, "field 'itemViewLowerBody'");
    view = finder.findRequiredView(source, 2131821078, "field 'legendLabelNow'");
    target.legendLabelNow = finder.castView(view, 2131821078, "field 'legendLabelNow'");
    view = finder.findRequiredView(source, 2131821079, "field 'legendLabelAfterWeeks'");
    target.legendLabelAfterWeeks = finder.castView(view, 2131821079, "field 'legendLabelAfterWeeks'");
    view = finder.findRequiredView(source, 2131821080, "field 'legendLabelWithCardio'");
    target.legendLabelWithCardio = finder.castView(view, 2131821080, "field 'legendLabelWithCardio'");
    // The button is not stored in a field. Only its click listener is set, and ButterKnife's
    // debouncing listener filters rapid repeat taps before calling onGetPlanClicked.
    view = finder.findRequiredView(source, 2131821073, "method 'onGetPlanClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetPlanClicked();
      }
    });
  }

  /**
   * Only the seven fields are cleared here; the click listener set in bind stays on the button.
   */
  @Override
  public void unbind(T target) {
    target.motivationText = null;
    target.itemViewUpperBody = null;
    target.itemViewCoreBody = null;
    target.itemViewLowerBody = null;
    target.legendLabelNow = null;
    target.legendLabelAfterWeeks = null;
    target.legendLabelWithCardio = null;
  }
}
