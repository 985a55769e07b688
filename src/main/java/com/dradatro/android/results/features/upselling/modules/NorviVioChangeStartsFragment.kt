/*
 * Promotion page keyed "change_starts_with_you" built on NorviVioBulletsFragment: it gives the
 * base class an image, an empty header, a subheader and one plain bullet text. Once the base view
 * exists, it enlarges the header and subheader fonts and puts a bottom margin under the header.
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

class NorviVioChangeStartsFragment : NorviVioBulletsFragment() {
    override fun getModuleKey() = MODULE_KEY

    override fun isGenderDependent() = true

    /**
     * The image depends only on ResultsUtils.useAlternateImage(): ureward4 when true, ureward3
     * otherwise.
     */
    override fun getImageResId(showGenderImage: Boolean): Int {
        return if (ResultsUtils.useAlternateImage()) {
            R.drawable.ureward4
        } else R.drawable.ureward3
    }

    /**
     * Empty header; the subheader carries the message.
     */
    override fun getHeaderText(): String {
        return ""
    }

    override fun getHeaderSubText(): String? {
        return getString(R.string.promo_change_starts_with_you)
    }

    /**
     * The string is wrapped as-is in a Spanny, with no bullet formatting.
     */
    override fun getBulletText(): Spanny {
        return Spanny(getString(R.string.promo_changes_starts_with_you_sub))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // COMPLEX_UNIT_PX because getDimension already returns pixels; sp here would scale the
        // size twice.
        header?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.premium_promotion_header_font_size_changes_starts_with_you))
        headerSub?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.premium_promotion_header_sub_font_size_changes_starts_with_you))
        // header must be non-null and sit in a LinearLayout, otherwise this cast throws.
        val params = header?.layoutParams as LinearLayout.LayoutParams
        // Left, top and right margins become 0, and toInt() drops the fraction of the bottom
        // dimension.
        params.setMargins(0, 0, 0, resources.getDimension(R.dimen.premium_promotion_header_sub_margin_bottom).toInt())
        header?.layoutParams = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val MODULE_KEY = "change_starts_with_you"
    }
}
