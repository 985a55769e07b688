/*
 * Binds the image and text views of one NutritionGuideViewHolder item view, and clears them on
 * unbind. All five lookups are required and search only the given item view. A new binding is
 * created for each view holder.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NutritionGuideViewHolder_ViewBinding implements Unbinder {
  /**
   * The view holder being filled; it is nulled on unbind.
   */
  public NutritionGuideViewHolder target;

  @UiThread
  public NutritionGuideViewHolder_ViewBinding(NutritionGuideViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the item layout lacks the id or the view has a different type.
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_nutrition_guide_item_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_nutrition_guide_item_title, "field 'title'", TextView.class);
    target.teaser = Utils.findRequiredViewAsType(source, R.id.tv_nutrition_guide_item_teaser, "field 'teaser'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.tv_nutrition_guide_item_week, "field 'week'", TextView.class);
    target.premiumImage = Utils.findRequiredViewAsType(source, R.id.iv_nutrition_guide_item_premium, "field 'premiumImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NutritionGuideViewHolder target = this.target;
    // Guards against unbinding the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets all five fields set in the constructor.
    target.image = null;
    target.title = null;
    target.teaser = null;
    target.week = null;
    target.premiumImage = null;
  }
}
