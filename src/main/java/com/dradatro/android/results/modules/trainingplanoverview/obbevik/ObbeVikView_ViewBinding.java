/*
 * ButterKnife binding for ObbeVikView. It finds the progress bar child and resolves the green
 * colour and two pixel dimensions from the source view's context. unbind clears only the progress
 * bar.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public class ObbeVikView_ViewBinding implements Unbinder {
  private ObbeVikView target;

  @UiThread
  public ObbeVikView_ViewBinding(ObbeVikView target, View source) {
    this.target = target;

    // Throws if the layout has no progressBar view of type ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorGreen = ContextCompat.getColor(context, R.color.green);
    // getDimensionPixelSize rounds the dimension to whole pixels, so ObbeVikView does all its icon
    // offset math in integers.
    target.iconSize = res.getDimensionPixelSize(R.dimen.activity_cardio_overall_map_icon_size);
    target.dividerWidth = res.getDimensionPixelSize(R.dimen.activity_carido_session_toggle_divider);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObbeVikView target = this.target;
    // A second unbind throws because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The colour and dimension ints are left as they are; only the view reference is released.
    target.progressBar = null;

  }
}
