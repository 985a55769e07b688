/*
 * Launch step that opens NutritionGuideActivity for one category key. The intent is built at
 * construction, so the toolbar title is resolved from the string resource named by category at
 * that point, and the key itself is sent as a second extra.
 */
package com.dradatro.android.results.features.nutritionguide.deeplinking

import android.content.Context
import android.content.Intent
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.features.nutritionguide.NutritionGuideActivity
import com.dradatro.android.results.util.ResultsUtils

class OpenHealthAndNutritionCategoryStep(
    context: Context,
    category: String,
    openType: DeepLinkOpenType
) : LaunchIntentStep(
    Intent(context, NutritionGuideActivity::class.java).apply {
        putExtra(
            "extra_toolbar_title",
            ResultsUtils.getStringByName(context, category)
        )
        putExtra(
            "health_and_nutrtition_category_name",
            category
        )
    },
    openType
)
