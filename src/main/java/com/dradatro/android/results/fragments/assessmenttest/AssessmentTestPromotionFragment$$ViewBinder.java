/*
 * Connects AssessmentTestPromotionFragment's five view fields to the views of an inflated layout
 * and releases them again. bind looks up each view by the same resource id that the field's
 * @BindView annotation carries, casts it to the field's type and assigns it. unbind sets every one
 * of those fields back to null, so after it the fragment holds no view references.
 */
package com.dradatro.android.results.fragments.assessmenttest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AssessmentTestPromotionFragment$$ViewBinder<T extends com.dradatro.android.results.fragments.assessmenttest.AssessmentTestPromotionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the quoted field when the id is absent from
    // source, so a layout lacking any of these five ids cannot be bound.
    view = finder.findRequiredView(source, 2131820875, "field 'overlayText'");
    target.overlayText = finder.castView(view, 2131820875, "field 'overlayText'");
    view = finder.findRequiredView(source, 2131820877, "field 'promotionSubText'");
    target.promotionSubText = finder.castView(view, 2131820877, "field 'promotionSubText'");
    view = finder.findRequiredView(source, 2131820876, "field 'promotionText'");
    target.promotionText = finder.castView(view, 2131820876, "field 'promotionText'");
    view = finder.findRequiredView(source, 2131820878, "field 'promotionButton'");
    target.promotionButton = finder.castView(view, 2131820878, "field 'promotionButton'");
    view = finder.findRequiredView(source, 2131820873, "field 'image'");
    target.image = finder.castView(view, 2131820873, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    target.overlayText = null;
    target.promotionSubText = null;
    target.promotionText = null;
    target.promotionButton = null;
    target.image = null;
  }
}
