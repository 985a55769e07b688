/*
 * Supplies the health-and-nutrition promotion page's header strings, image and bullet text to the
 * NorviVioBulletsFragment base, which decides when these hooks are called. The header subtext and
 * bullet text pick one of two string resources from isMale(). The image is picked from the isMale
 * argument that the base passes in.
 */
package com.dradatro.android.results.features.upselling.modules

import android.text.Spannable

import com.dradatro.android.common.R
import com.dradatro.android.results.features.upselling.base.NorviVioBulletsFragment

class NorviVioHealthNutritionFragment : NorviVioBulletsFragment() {
    /**
     * Returned by isGenderDependent() for the base class to read.
     */
    private val isGenderDependent = true
    /**
     * Returned by getModuleKey(); it holds the same literal as MODULE_KEY in the companion, so the
     * two must change together.
     */
    private val moduleKey = "health_nutrition"

   override fun isGenderDependent(): Boolean {
        return isGenderDependent
    }

   override fun getModuleKey(): String? {
        return moduleKey
    }



    override fun getHeaderText(): String {
        return getString(R.string.premium_promotion_health_and_nutrition_image_overlay_text)
    }

    override fun getHeaderSubText(): String {
        return if (isMale()) getString(R.string.premium_promotion_health_and_nutrition_image_overlay_subtext) else getString(
            R.string.premium_promotion_health_and_nutrition_image_overlay_subtext_female
        )
    }

   override fun getImageResId(isMale: Boolean): Int {
        return if (isMale) R.drawable.ic_premium_promotion_cropped_male_health_nutrition else R.drawable.ic_premium_promotion_cropped_female_health_nutrition
    }

    /**
     * formatBulletPoints turns the chosen string resource into a Spannable; only the resource id
     * differs by gender.
     */
    override fun getBulletText(): Spannable {
        return if (isMale()) formatBulletPoints(R.string.premium_promotion_health_and_nutrition_text) else formatBulletPoints(
            R.string.premium_promotion_health_and_nutrition_text_female
        )
    }

   override fun onDestroyView() {
        super.onDestroyView()
    }

   companion object {
        const val MODULE_KEY = "health_nutrition"
    }
}
