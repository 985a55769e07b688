/*
 * Fills the five view fields of a nutrition guide card from its inflated item layout and clears
 * them on unbind. The view holder's constructor calls ButterKnife.bind on the item view, so these
 * fields are set before the adapter binds any row to the holder. Each id is looked up with
 * findRequiredView, so a card layout missing any of them fails during binding rather than leaving
 * a null field.
 */
package com.dradatro.android.results.fragments.nutrition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradatro.android.common.R;

public class NutritionListFragment$NutritionGuidesAdapter$NutritionGuideViewHolder$$ViewBinder<T extends NutritionListFragment.NutritionGuidesAdapter.NutritionGuideViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.image = finder.castView(finder.<View>findRequiredView(source, R.id.card_nutrition_guide_image, "field 'image'"), R.id.card_nutrition_guide_image, "field 'image'");
    target.title = finder.castView(finder.<View>findRequiredView(source, R.id.card_nutrition_guide_title, "field 'title'"), R.id.card_nutrition_guide_title, "field 'title'");
    target.teaser = finder.castView(finder.<View>findRequiredView(source, R.id.card_nutrition_guide_teaser, "field 'teaser'"), R.id.card_nutrition_guide_teaser, "field 'teaser'");
    target.week = finder.castView(finder.<View>findRequiredView(source, R.id.card_nutrition_guide_week, "field 'week'"), R.id.card_nutrition_guide_week, "field 'week'");
    target.premiumImage = finder.castView(finder.<View>findRequiredView(source, R.id.card_nutrition_guide_premium_image, "field 'premiumImage'"), R.id.card_nutrition_guide_premium_image, "field 'premiumImage'");
  }

  /**
   * Only the references are dropped; the views keep whatever text, color filter or visibility the
   * adapter last gave them.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
    target.teaser = null;
    target.week = null;
    target.premiumImage = null;
  }
}
