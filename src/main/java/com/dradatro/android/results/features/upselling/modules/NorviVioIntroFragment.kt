/*
 * Defines the intro promotion page on NorviVioBulletsFragment: it supplies gender-specific bullet
 * text and a full-size image, and returns empty header strings. After the base has created the
 * view, onViewCreated shows the intro's own bound overlay and hides the base's textOverlay. As a
 * result, the page relies on introImageOverlay rather than on the header text.
 */
package com.dradatro.android.results.features.upselling.modules

import android.os.Bundle
import android.text.Spannable
import android.view.View
import android.view.ViewGroup

import butterknife.BindView

import com.dradatro.android.common.R
import com.dradatro.android.results.features.upselling.base.NorviVioBulletsFragment
import com.dradatro.android.rtkotlinfunctions.setVisible

class NorviVioIntroFragment : NorviVioBulletsFragment() {
    private val isGenderDependent = true
    private val moduleKey = "intro"

    /**
     * Bound from the layout; because it is lateinit, reading it before the view is bound throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.fragment_premium_promotion_simple_intro_image_overlay)
   lateinit var introImageOverlay: ViewGroup

   override fun getBulletText(): Spannable {
        return if (isMale()) formatBulletPoints(R.string.premium_promotion_intro_text) else formatBulletPoints(
            R.string.premium_promotion_intro_text_female
        )
    }

    override fun getModuleKey(): String? {
        return moduleKey
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The base runs first so the view is set up before the two overlays are toggled.
        super.onViewCreated(view, savedInstanceState)
        // The intro shows its own image overlay instead of the shared text overlay
        introImageOverlay.setVisible(true)
        // textOverlay is nullable; when it is null, this line does nothing and only the intro
        // overlay change takes effect.
        textOverlay?.setVisible(false)
    }



    /**
     * Empty rather than null; the shared text overlay is hidden in onViewCreated anyway.
     */
    override fun getHeaderText(): String? {
        return ""
    }



    override fun getHeaderSubText(): String? {
        return ""
    }

   /**
    * Full-size drawables, chosen by the isMale argument.
    */
   override fun getImageResId(isMale: Boolean): Int {
        return if (isMale) R.drawable.ic_premium_promotion_full_male_intro else R.drawable.ic_premium_promotion_full_female_intro
    }

   override fun onDestroyView() {
        super.onDestroyView()
    }

   override fun isGenderDependent(): Boolean {
        return isGenderDependent
    }

   companion object {
        const val MODULE_KEY = "intro"
    }
}
