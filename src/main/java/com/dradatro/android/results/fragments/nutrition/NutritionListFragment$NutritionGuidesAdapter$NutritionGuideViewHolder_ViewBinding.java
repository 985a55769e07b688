package com.dradatro.android.results.fragments.nutrition;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.ImageView;
import android.widget.TextView;
import com.dradatro.android.common.R;

/**
 * Binds the views and click handlers of NutritionGuideViewHolder (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class NutritionListFragment$NutritionGuidesAdapter$NutritionGuideViewHolder_ViewBinding implements Unbinder {
  private NutritionListFragment.NutritionGuidesAdapter.NutritionGuideViewHolder target;

  @UiThread
  public NutritionListFragment$NutritionGuidesAdapter$NutritionGuideViewHolder_ViewBinding(final NutritionListFragment.NutritionGuidesAdapter.NutritionGuideViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.card_nutrition_guide_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.card_nutrition_guide_title, "field 'title'", TextView.class);
    target.teaser = Utils.findRequiredViewAsType(source, R.id.card_nutrition_guide_teaser, "field 'teaser'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.card_nutrition_guide_week, "field 'week'", TextView.class);
    target.premiumImage = Utils.findRequiredViewAsType(source, R.id.card_nutrition_guide_premium_image, "field 'premiumImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NutritionListFragment.NutritionGuidesAdapter.NutritionGuideViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.teaser = null;
    target.week = null;
    target.premiumImage = null;
  }
}
