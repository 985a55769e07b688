/*
 * Promotion page keyed "exercises", not gender dependent, on NorviVioBulletsFragment: it supplies
 * a fixed image, a header, a subheader and one plain bullet text. After base view setup it resizes
 * the header and subheader fonts and sets a bottom margin under the header, reusing the dimensions
 * named for the change-starts module.
 */
package com.dradatro.android.results.features.upselling.modules

import android.os.Bundle
import android.text.Spannable
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.dradatro.android.results.R
import com.dradatro.android.results.features.upselling.base.NorviVioBulletsFragment
import com.dradatro.android.ui.spannabletext.Spanny

class NorviVioExerciseFragment : NorviVioBulletsFragment() {
    override fun getModuleKey() = MODULE_KEY

    override fun isGenderDependent() = false

    /**
     * ureward4 in every case, whatever showGenderImage or the alternate-image setting is.
     */
    override fun getImageResId(showGenderImage: Boolean): Int {
        return R.drawable.ureward4
    }

    override fun getHeaderText(): String {
        return getString(R.string.premium_promotion_exercise_module_header)
    }

    override fun getHeaderSubText(): String {
        return getString(R.string.premium_promotion_exercise_module_header_sub)
    }

    override fun getBulletText(): Spannable {
        // An empty Spanny with the one string appended, with no bullet formatting.
        val spanny = Spanny()
        spanny.appendText(getString(R.string.promo_exercises_sub2))
        return spanny
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! calls throw NullPointerException if header or headerSub is still null after the
        // base setup.
        header!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.premium_promotion_header_font_size_changes_starts_with_you))
        headerSub!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.premium_promotion_header_sub_font_size_changes_starts_with_you))
        val params = header!!.layoutParams as LinearLayout.LayoutParams
        // Only the bottom margin is non-zero, and toInt() drops the fraction of the dimension.
        params.setMargins(0, 0, 0, resources.getDimension(R.dimen.premium_promotion_header_sub_margin_bottom).toInt())
        header!!.layoutParams = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val MODULE_KEY = "exercises"
    }
}
