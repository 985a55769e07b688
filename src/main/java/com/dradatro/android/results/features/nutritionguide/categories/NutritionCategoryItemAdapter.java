/*
 * Binds guide rows and gates access to them. The first row is always bound as a normal item. Later
 * rows are bound that way only when hasUnlimitedNutritionGuide reports full access; otherwise they
 * get the premium binding.
 */
package com.dradatro.android.results.features.nutritionguide.categories;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.results.features.nutritionguide.NutritionGuideBaseAdapter;
import com.dradatro.android.results.features.nutritionguide.NutritionGuideViewHolder;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;

import java.util.ArrayList;

public class NutritionCategoryItemAdapter extends NutritionGuideBaseAdapter {
    @Override
    public final void onBindViewHolder(NutritionGuideViewHolder viewHolder, int position) {
        NutritionGuideViewHolder holder = (NutritionGuideViewHolder) viewHolder;
        // The base bind runs first, and bindItemState then uses the base class's currentRow field
        // rather than looking the row up by position here.
        super.onBindViewHolder(holder, position);
        if (NutritionGuideBaseAdapter.hasUnlimitedNutritionGuide() || position == 0) {
            bindItemState(holder, this.currentRow, true);
        } else {
            bindPremiumItem(holder);
        }
    }

    public NutritionCategoryItemAdapter(FragmentActivity activity, ArrayList<NutritionGuide.Row> items) {
        super(activity, items);
    }
}
