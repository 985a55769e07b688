/*
 * Finds the image, title, teaser, week and premium views of a nutrition guide row and assigns them
 * to the view holder's fields. All five lookups are required. unbind nulls the same fields and may
 * be called only once.
 */
package com.dradatro.android.results.fragments.healthandnutrition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NutritionGuideViewHolder_ViewBinding implements Unbinder {
  private NutritionGuideViewHolder target;

  @UiThread
  public NutritionGuideViewHolder_ViewBinding(NutritionGuideViewHolder target, View source) {
    this.target = target;

    // Each lookup also checks the view's type, so a view of another class under this id fails here
    // instead of at first use.
    target.image = Utils.findRequiredViewAsType(source, 2132018466, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, 2132018469, "field 'title'", TextView.class);
    target.teaser = Utils.findRequiredViewAsType(source, 2132018470, "field 'teaser'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, 2132018467, "", TextView.class);
    target.premiumImage = Utils.findRequiredViewAsType(source, 2132018468, "field 'premiumImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NutritionGuideViewHolder target = this.target;
    // Nulling target before clearing the fields makes any repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.teaser = null;
    target.week = null;
    target.premiumImage = null;
  }
}
