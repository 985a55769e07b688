/*
 * Looks up the fragment's toolbar, app bar, header image, content container and upsell banner in
 * the root view and stores them in its fields, then nulls them on unbind. The fragment reads these
 * fields in onViewCreated, showContent and the toolbar listener, so they hold views only between
 * binding and unbind. Unbinding clears the stored target first, so a second unbind throws.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.features.upselling.NorviVioBannerLayout;
import com.dradatro.android.results.ui.DynamicChildPaddingLinearLayout;

public class NutritionGuideDetailFragment_ViewBinding implements Unbinder {
  private NutritionGuideDetailFragment target;

  @UiThread
  public NutritionGuideDetailFragment_ViewBinding(NutritionGuideDetailFragment target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type fails binding immediately
    // instead of leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", DynamicChildPaddingLinearLayout.class);
    target.norviVioBannerLayout = Utils.findRequiredViewAsType(source, R.id.norviVioBannerLayout, "field 'norviVioBannerLayout'", NorviVioBannerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NutritionGuideDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.ivHeader = null;
    target.container = null;
    target.norviVioBannerLayout = null;
  }
}
