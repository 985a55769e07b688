/*
 * Binds nutrition guide rows. With the unlimited nutrition guide ability every guide is shown;
 * without it only position 0 is shown and the rest get the locked layout. The ability set is read
 * again at each bind, so a change in abilities shows up at the next rebind.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.user.model.AbilityUtil;

import java.util.List;

public class NutritionCategoryItemAdapter extends NutritionGuideBaseAdapter
{
    public NutritionCategoryItemAdapter(Activity activity, List<NutritionGuide.Row> list)
    {
        super(activity, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        bindGuideViewHolder((NutritionGuideViewHolder) viewHolder, i);
    }

    @Override
    public final void bindGuideViewHolder(NutritionGuideViewHolder nutritionGuideViewHolder, int i)
    {
        super.bindGuideViewHolder(nutritionGuideViewHolder, i);
        // without the unlimited ability only the first guide is unlocked
        if (AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedNutritionGuide") || !AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedNutritionGuide") && i == 0)
        {
            showGuide(nutritionGuideViewHolder, this.unlockedCount, true);
        }
        else
        {
            showLockedGuide(nutritionGuideViewHolder);
        }
    }
}
