/*
 * Looks up the fragment's backdrop, recycler view and banner in the inflated layout and assigns
 * them to its fields, using Butter Knife. unbind later nulls those fields so the fragment no
 * longer holds the views.
 */
package com.dradatro.android.results.fragments.healthandnutrition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.ui.NorviVioBannerLayout;

public class NutritionGuideListFragment_ViewBinding implements Unbinder {
  private NutritionGuideListFragment target;

  @UiThread
  public NutritionGuideListFragment_ViewBinding(NutritionGuideListFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids throws during binding instead
    // of leaving a field null.
    target.backdrop = Utils.findRequiredView(source, 2132017849, "field 'backdrop'");
    target.recyclerView = Utils.findRequiredViewAsType(source, 2132017850, "field 'recyclerView'", RecyclerView.class);
    target.norviVioBannerLayout = Utils.findRequiredViewAsType(source, 2132017851, "field 'norviVioBannerLayout'", NorviVioBannerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NutritionGuideListFragment target = this.target;
    // unbind works only once: after the first call target is null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backdrop = null;
    target.recyclerView = null;
    target.norviVioBannerLayout = null;
  }
}
