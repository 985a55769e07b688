package com.dradatro.android.results.fragments.assessmenttest;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds the views and click handlers of AssessmentTestPromotionFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class AssessmentTestPromotionFragment_ViewBinding implements Unbinder {
  private AssessmentTestPromotionFragment target;

  @UiThread
  public AssessmentTestPromotionFragment_ViewBinding(final AssessmentTestPromotionFragment target, View source) {
    this.target = target;

    target.overlayText = Utils.findRequiredViewAsType(source, 2131820875, "field 'overlayText'", TextView.class);
    target.promotionSubText = Utils.findRequiredViewAsType(source, 2131820877, "field 'promotionSubText'", TextView.class);
    target.promotionText = Utils.findRequiredViewAsType(source, 2131820876, "field 'promotionText'", TextView.class);
    target.promotionButton = Utils.findRequiredViewAsType(source, 2131820878, "field 'promotionButton'", Button.class);
    target.image = Utils.findRequiredViewAsType(source, 2131820873, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentTestPromotionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overlayText = null;
    target.promotionSubText = null;
    target.promotionText = null;
    target.promotionButton = null;
    target.image = null;
  }
}
