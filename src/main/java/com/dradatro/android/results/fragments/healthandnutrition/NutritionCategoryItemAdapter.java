/*
 * Binds article rows of one nutrition category on top of NutritionGuideBaseAdapter, deciding per
 * row whether it appears unlocked or as premium. bindRow runs the base binding first and then
 * applies one of the two styles according to the user's abilities and the row position.
 */
package com.dradatro.android.results.fragments.healthandnutrition;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.user.model.AbilityUtil;

import java.util.List;

public class NutritionCategoryItemAdapter extends NutritionGuideBaseAdapter {

    public NutritionCategoryItemAdapter(FragmentActivity fragmentActivity, List list) {
        super(fragmentActivity, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindRow((NutritionGuideViewHolder) viewHolder, i);
    }

    @Override
    public final void bindRow(NutritionGuideViewHolder nutritionGuideViewHolder, int i) {
        super.bindRow(nutritionGuideViewHolder, i);
        // without the unlimited ability only the first article is unlocked
        if (AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedNutritionGuide") || (!AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedNutritionGuide") && i == 0)) {
            styleHolder(nutritionGuideViewHolder, this.currentRow, true);
        } else {
            // Every position after 0 gets the premium style when the ability is missing.
            stylePremiumHolder(nutritionGuideViewHolder);
        }
    }
}
