/*
 * Promotion page keyed "get_fit_together" on NorviVioBulletsFragment: the header text is empty,
 * and the subheader and one plain bullet text carry the message. The image depends on the
 * alternate-image setting. After base view setup it applies the larger header fonts and a bottom
 * margin under the header.
 */
package com.dradatro.android.results.features.upselling.modules

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.dradatro.android.results.R
import com.dradatro.android.results.features.upselling.base.NorviVioBulletsFragment
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.ui.spannabletext.Spanny

class NorviVioGetFitFragment : NorviVioBulletsFragment() {
    override fun getModuleKey() = MODULE_KEY

    override fun isGenderDependent() = true

    /**
     * ureward4 when ResultsUtils.useAlternateImage() is true, else ureward2; showGenderImage plays
     * no part in the choice.
     */
    override fun getImageResId(showGenderImage: Boolean): Int {
        return if (ResultsUtils.useAlternateImage()) {
            R.drawable.ureward4
        } else R.drawable.ureward2
    }

    override fun getHeaderText(): String {
        return ""
    }

    override fun getHeaderSubText(): String? {
        return getString(R.string.promo_get_fit_with_others_sub)
    }

    override fun getBulletText(): Spanny {
        return Spanny(getString(R.string.promo_get_fit_with_others_sub2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizes go in as raw pixels because getDimension has already converted the resource to
        // pixels.
        header?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.premium_promotion_header_font_size_changes_starts_with_you))
        headerSub?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.premium_promotion_header_sub_font_size_changes_starts_with_you))
        // A null header reaches this cast as null and throws; the header must also sit in a
        // LinearLayout.
        val params = header?.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, 0, 0, resources.getDimension(R.dimen.premium_promotion_header_sub_margin_bottom).toInt())
        // Setting layoutParams again is what makes the changed margin take effect.
        header?.layoutParams = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val MODULE_KEY = "get_fit_together"
    }
}
