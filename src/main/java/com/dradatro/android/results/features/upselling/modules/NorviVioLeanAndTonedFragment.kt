/*
 * Supplies the lean-and-toned promotion page's header, subtext, bullet text and image to
 * NorviVioBulletsFragment. All text comes from single string resources with no gender variant.
 * Only the image differs, and it is chosen from ResultsUtils.isUserFemale() rather than from the
 * isMale argument.
 */
package com.dradatro.android.results.features.upselling.modules

import android.text.Spannable

import com.dradatro.android.common.R
import com.dradatro.android.results.features.upselling.base.NorviVioBulletsFragment
import com.dradatro.android.results.util.ResultsUtils

class NorviVioLeanAndTonedFragment : NorviVioBulletsFragment() {
    /**
     * Returned by isGenderDependent(); in this module only the image varies by gender.
     */
    private val isGenderDependent = true
    private val moduleKey = "lean_toned"

   override fun isGenderDependent(): Boolean {
        return isGenderDependent
    }

   override fun getModuleKey(): String? {
        return moduleKey
    }



    override fun getHeaderText(): String {
        return getString(R.string.premium_promotion_lean_toned_module_header)
    }

    override fun getHeaderSubText(): String {
        return getString(R.string.premium_promotion_lean_toned_module_header_sub)
    }

   /**
    * Decided by ResultsUtils.isUserFemale(): true gives the female drawable, anything else gives
    * the male one.
    */
   override fun getImageResId(isMale: Boolean): Int {
        return if (ResultsUtils.isUserFemale()) R.drawable.ic_premium_promotion_cropped_female_leanandtoned else R.drawable.ic_premium_promotion_cropped_male_leanandtoned
    }

    override fun getBulletText(): Spannable {
        return formatBulletPoints(R.string.premium_promotion_lean_toned_module_text)
    }

   override fun onDestroyView() {
        super.onDestroyView()
    }

   companion object {
        const val MODULE_KEY = "lean_toned"
    }
}
