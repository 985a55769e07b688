/*
 * Opens NutritionGuideActivity for one category when its card is tapped, passing the localized
 * title and the raw category key as extras.
 */
package com.dradatro.android.results.features.nutritionguide.categories;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dradatro.android.results.features.nutritionguide.NutritionGuideActivity;
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide;
import com.dradatro.android.results.util.ResultsUtils;

public final class NutritionCategoryClickListener implements View.OnClickListener {
    public final NutritionCategoriesFragment.NutritionCategoriesAdapter adapter;
    public final NutritionGuide.Row row;

    public NutritionCategoryClickListener(NutritionCategoriesFragment.NutritionCategoriesAdapter adapter, NutritionGuide.Row row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        // The Context is taken from the adapter's enclosing fragment at click time, not from the
        // clicked view.
        Context ctx = this.adapter.fragment.getContext();
        String category = this.row.title;
        int i = NutritionCategoriesFragment.DEFAULT_INDEX;
        Intent intent = new Intent(ctx, NutritionGuideActivity.class);
        // The row title is a string resource name: getStringByName turns it into display text for
        // the toolbar, while the raw name goes unchanged into the second extra.
        intent.putExtra("extra_toolbar_title", ResultsUtils.getStringByName(ctx, category));
        intent.putExtra("health_and_nutrtition_category_name", category);
        ctx.startActivity(intent);
    }
}
