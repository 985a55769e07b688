/*
 * Records the locked-content tracking event, then opens the premium purchase screen with the
 * promotion pager, configured from the current promotion modules and the "health_nutrition"
 * source.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.content.Context;

import com.dradatro.android.results.features.upselling.NorviVioPagerFragment;
import com.dradatro.android.results.features.upselling.PromotionModulesProvider;
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity;
import com.dradatro.android.results.util.DradatroResultsTracker;

public class NutritionUtils {
    public static void openNutritionPremium(Context context) {
        DradatroResultsTracker.track("health_nutrition_locked_content");
        // The pager class and its argument bundle are passed to the purchase activity's start
        // intent.
        context.startActivity(PremiumPurchaseActivity.getStartIntent(context, NorviVioPagerFragment.class,
                NorviVioPagerFragment.getBundleArgs(PromotionModulesProvider.getPromotionModules(), "health_nutrition")));
    }
}
