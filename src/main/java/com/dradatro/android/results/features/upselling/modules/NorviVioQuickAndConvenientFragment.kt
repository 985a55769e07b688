/*
 * Supplies the quick-and-convenient promotion page's header, subtext and bullet text to
 * NorviVioBulletsFragment; each comes from one string resource used for every user. Only the image
 * depends on the isMale argument passed in by the base.
 */
package com.dradatro.android.results.features.upselling.modules

import android.text.Spannable

import com.dradatro.android.common.R
import com.dradatro.android.results.features.upselling.base.NorviVioBulletsFragment

class NorviVioQuickAndConvenientFragment : NorviVioBulletsFragment() {
    private val isGenderDependent = true
    /**
     * Holds the same literal as MODULE_KEY below; both must be kept in step.
     */
    private val moduleKey = "quick_convenient"

   override fun isGenderDependent(): Boolean {
        return isGenderDependent
    }

   override fun getModuleKey(): String? {
        return moduleKey
    }



    override fun getHeaderText(): String {
        return getString(R.string.premium_promotion_quick_and_convenient_header_text)
    }

    override fun getHeaderSubText(): String {
        return getString(R.string.premium_promotion_quick_and_convenient_header_sub_text)
    }

   override fun getImageResId(isMale: Boolean): Int {
        return if (isMale) R.drawable.ic_premium_promotion_cropped_female_leanandtoned else R.drawable.ic_premium_promotion_cropped_male_quickandconvenient
    }

    /**
     * formatBulletPoints builds the Spannable from one resource regardless of gender.
     */
    override fun getBulletText(): Spannable {
        return formatBulletPoints(R.string.premium_promotion_quick_and_convenient_text)
    }

   override fun onDestroyView() {
        super.onDestroyView()
    }

   companion object {
        const val MODULE_KEY = "quick_convenient"
    }
}
