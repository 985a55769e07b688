/*
 * Promotion page keyed "confidence_is_key" on NorviVioBulletsFragment: it gives the base class a
 * header, subheader and image, and builds its bullet text with the inherited formatBulletPoints.
 * Unlike some other modules, it does not change the layout after the view is created.
 */
package com.dradatro.android.results.features.upselling.modules

import android.text.Spannable
import android.view.View
import com.dradatro.android.results.R
import com.dradatro.android.results.features.upselling.base.NorviVioBulletsFragment
import com.dradatro.android.results.util.ResultsUtils

class NorviVioConfidenceIsKeyFragment : NorviVioBulletsFragment() {
    override fun getModuleKey() = MODULE_KEY

    override fun isGenderDependent() = true

    /**
     * ureward5_r6 when ResultsUtils.useAlternateImage() is true, ureward5 otherwise;
     * showGenderImage is not consulted.
     */
    override fun getImageResId(showGenderImage: Boolean): Int {
        return if (ResultsUtils.useAlternateImage()) {
            R.drawable.ureward5_r6
        } else R.drawable.ureward5
    }

    override fun getHeaderText(): String {
        return getString(R.string.premium_promotion_confidence_is_key_module_header)
    }

    override fun getHeaderSubText(): String {
        return getString(R.string.premium_promotion_confidence_is_key_module_header_sub)
    }

    /**
     * Unlike the plain Spanny bullets of other modules, this text goes through formatBulletPoints.
     */
    override fun getBulletText(): Spannable {
        return formatBulletPoints(R.string.premium_promotion_confidence_is_key_module_text)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val MODULE_KEY = "confidence_is_key"
    }
}
