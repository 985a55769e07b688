/*
 * Turns health-and-nutrition deep links, in HTTPS and package-scheme forms, into ordered
 * navigation steps. Each package-scheme handler forwards its arguments to a matching HTTPS
 * handler, so the routing lives in three methods. Every route first switches to the PROGRESS tab
 * and opens the categories screen, then may add a category step and a final article or
 * OpenNorviVioStep step. Category path segments are turned into string resource keys by
 * toTitleKey. The finished list goes to setNavigationSteps together with the incoming open type.
 */
package com.dradatro.android.results.features.nutritionguide.deeplinking

import android.content.Context
import android.os.Bundle
import com.dradatro.android.deeplinking.annotations.DeepLinkHost
import com.dradatro.android.deeplinking.annotations.DeepLinkPath
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.LaunchActivityStep
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.nutritionguide.NutritionGuideListFragment
import com.dradatro.android.results.features.nutritionguide.articledetail.NutritionDetailActivity
import com.dradatro.android.results.features.nutritionguide.categories.NutritionCategoriesFragment
import com.dradatro.android.results.features.upselling.deeplinking.OpenNorviVioStep
import com.dradatro.android.results.lite.R

class HealthAndNutritionDeepLinkHandler(context: Context) : DeepLinkHandler(context) {

    /**
     * Root link: switch to PROGRESS, then open NutritionCategoriesFragment in a
     * SingleFragmentActivity titled with the health_and_nutrition string.
     */
    @DeepLinkHost("www.fitnessapp.example")
    @DeepLinkPath("health-and-nutrition-tips")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    fun onHealthNutritionBodyTransformation(openType: DeepLinkOpenType) {
        val navigationSteps = arrayOf(
            SwitchTabNavigationStep(ResultsNavigationItem.PROGRESS),
            LaunchIntentStep(
                SingleFragmentActivity.createIntentWithTitle(
                    context,
                    context.getString(R.string.health_and_nutrition),
                    NutritionCategoriesFragment::class.java,
                    null
                ),
                openType
            )
        )
        setNavigationSteps(navigationSteps.asList(), openType)
    }

    /**
     * The package-scheme root link matches on the host alone and reuses the HTTPS root steps.
     */
    @DeepLinkHost("health-and-nutrition-tips")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onHealthNutritionBodyTransformationPackage(openType: DeepLinkOpenType) {
        onHealthNutritionBodyTransformation(openType)
    }

    /**
     * Category link: the root steps plus a step that opens NutritionGuideActivity for the
     * category, so healthy-eating becomes the key healthy_eating_title.
     */
    @DeepLinkHost("www.fitnessapp.example")
    @DeepLinkPath("health-and-nutrition-tips/{healthAndNutritionCategory}")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    fun onHealthNutritionCategory(
        @DeepLinkPathParam("healthAndNutritionCategory") healthAndNutritionCategory: String,
        openType: DeepLinkOpenType
    ) {
        val navigationSteps = arrayOf(
            SwitchTabNavigationStep(ResultsNavigationItem.PROGRESS),
            LaunchIntentStep(
                SingleFragmentActivity.createIntentWithTitle(
                    context,
                    context.getString(R.string.health_and_nutrition),
                    NutritionCategoriesFragment::class.java,
                    null
                ),
                openType
            ),
            OpenHealthAndNutritionCategoryStep(context, toTitleKey(healthAndNutritionCategory), openType)
        )

        setNavigationSteps(navigationSteps.asList(), openType)
    }

    /**
     * Article link: the second segment is parsed as a week number, and isRowAccessible decides
     * which final step is appended.
     */
    @DeepLinkHost("www.fitnessapp.example")
    @DeepLinkPath("health-and-nutrition-tips/{healthAndNutritionCategory}/{healthAndNutritionCategoryArticleNumber}")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    fun onHealthNutritionCategoryArticle(
        @DeepLinkPathParam("healthAndNutritionCategory")
        category: String,
        @DeepLinkPathParam("healthAndNutritionCategoryArticleNumber")
        number: String,
        openType: DeepLinkOpenType
    ) {
        // Here the category step uses Walk instead of the incoming open type, which is applied
        // only through setNavigationSteps.
        val navigationSteps = arrayOf(
            SwitchTabNavigationStep(ResultsNavigationItem.PROGRESS),
            LaunchIntentStep(
                SingleFragmentActivity.createIntentWithTitle(
                    context,
                    context.getString(R.string.health_and_nutrition),
                    NutritionCategoriesFragment::class.java,
                    null
                ),
                openType
            ),
            OpenHealthAndNutritionCategoryStep(context, toTitleKey(category), DeepLinkOpenType.Walk)
        )

        // A non-numeric segment such as "abc" falls back to the category steps alone.
        val week = number.toIntOrNull() ?: run {
            setNavigationSteps(navigationSteps.asList(), openType)
            return
        }
        // isRowAccessible receives the raw category segment, while the Bundle gets the converted
        // title key. For category meal-prep and number 3, an accessible row appends
        // NutritionDetailActivity with category meal_prep_title and week 3. Otherwise
        // OpenNorviVioStep is appended.
        if (NutritionGuideListFragment.isRowAccessible(week, category)) {
            // The list plus operator builds a new list and leaves navigationSteps unchanged. The
            // result of the if/else is then passed into let.
            navigationSteps.asList() + LaunchActivityStep(
                NutritionDetailActivity::class.java,
                Bundle().apply {
                    putString("category", toTitleKey(category))
                    putInt("week", week)
                },
                DeepLinkOpenType.Walk
            )
        } else {
            navigationSteps.asList() + OpenNorviVioStep(context)
        }.let { setNavigationSteps(it, openType) }
    }

    /**
     * Forwards both segments as unparsed strings, so the number is parsed only in the HTTPS
     * article handler.
     */
    @DeepLinkHost("health-and-nutrition-tips")
    @DeepLinkPath("{healthAndNutritionCategory}/{healthAndNutritionCategoryArticleNumber}")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onHealthNutritionCategoryArticlePackage(
        @DeepLinkPathParam("healthAndNutritionCategory")
        healthAndNutritionCategory: String,
        @DeepLinkPathParam("healthAndNutritionCategoryArticleNumber")
        healthAndNutritionCategoryArticleNumber: String,
        openType: DeepLinkOpenType
    ) {
        onHealthNutritionCategoryArticle(
            healthAndNutritionCategory,
            healthAndNutritionCategoryArticleNumber,
            openType
        )
    }

    /**
     * The single-segment package form forwards to the HTTPS category handler.
     */
    @DeepLinkHost("health-and-nutrition-tips")
    @DeepLinkPath("{healthAndNutritionCategory}")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onHealthNutritionCategoryPackage(
        @DeepLinkPathParam("healthAndNutritionCategory")
        healthAndNutritionCategory: String,
        openType: DeepLinkOpenType
    ) {
        onHealthNutritionCategory(healthAndNutritionCategory, openType)
    }

    companion object {
        private const val TITLE_KEY_SUFFIX = "_title"
        private const val WEEK_GUIDE = "nutrition_guide_week"
        private const val WEEK_GUIDE_DEEPLINKING = "12-week-guide"

        /**
         * 12-week-guide maps to nutrition_guide_week_title. Any other value has every hyphen
         * replaced by an underscore and _title appended, so meal-prep gives meal_prep_title.
         */
        private fun toTitleKey(healthAndNutritionCategory: String): String = if (healthAndNutritionCategory == WEEK_GUIDE_DEEPLINKING) "${WEEK_GUIDE}${TITLE_KEY_SUFFIX}" else "${healthAndNutritionCategory.replace('-', '_')}$TITLE_KEY_SUFFIX"
    }
}
