package com.dradatro.android.results.fragments.assessmenttest;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dradatro.android.results.ui.PotentialItemView;
import android.widget.TextView;

/**
 * Binds the views and click handlers of PotentialFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class PotentialFragment_ViewBinding implements Unbinder {
  private PotentialFragment target;

  private View view2131821073;

  @UiThread
  public PotentialFragment_ViewBinding(final PotentialFragment target, View source) {
    this.target = target;

    View view;
    target.motivationText = Utils.findRequiredViewAsType(source, 2131821074, "field 'motivationText'", TextView.class);
    target.itemViewUpperBody = Utils.findRequiredViewAsType(source, 2131821075, "field 'itemViewUpperBody'", PotentialItemView.class);
    target.itemViewCoreBody = Utils.findRequiredViewAsType(source, 2131821076, "field 'itemViewCoreBody'", PotentialItemView.class);
    target.itemViewLowerBody = Utils.findRequiredViewAsType(source, 2131821077, "field 'itemViewLowerBody'", PotentialItemView.class);
    target.legendLabelNow = Utils.findRequiredViewAsType(source, 2131821078, "field 'legendLabelNow'", TextView.class);
    target.legendLabelAfterWeeks = Utils.findRequiredViewAsType(source, 2131821079, "field 'legendLabelAfterWeeks'", TextView.class);
    target.legendLabelWithCardio = Utils.findRequiredViewAsType(source, 2131821080, "field 'legendLabelWithCardio'", TextView.class);
    view = Utils.findRequiredView(source, 2131821073, "method 'onGetPlanClicked'");
    view2131821073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetPlanClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PotentialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.motivationText = null;
    target.itemViewUpperBody = null;
    target.itemViewCoreBody = null;
    target.itemViewLowerBody = null;
    target.legendLabelNow = null;
    target.legendLabelAfterWeeks = null;
    target.legendLabelWithCardio = null;

    view2131821073.setOnClickListener(null);
    view2131821073 = null;
  }
}
