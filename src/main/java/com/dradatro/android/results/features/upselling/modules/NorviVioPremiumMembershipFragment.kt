/*
 * Builds the premium-membership promotion page on NorviVioBulletsFragment, with one bullet string
 * wrapped directly in a Spanny and no header subtext. Layout depends on device type. On tablets
 * getImageResId picks the full image; otherwise it picks the cropped one, and onViewCreated
 * repositions textOverlay after the base has set up the view. The module is not gender dependent,
 * so the female artwork is used for everyone.
 */
package com.dradatro.android.results.features.upselling.modules

import android.view.View
import android.os.Bundle
import android.widget.FrameLayout

import com.dradatro.android.common.R
import com.dradatro.android.results.features.upselling.base.NorviVioBulletsFragment
import com.dradatro.android.ui.spannabletext.Spanny
import com.dradatro.android.util.DeviceUtil

class NorviVioPremiumMembershipFragment : NorviVioBulletsFragment() {
    private val moduleKey = "premium_membership"

   /**
    * Wraps a single string in a Spanny instead of going through formatBulletPoints as the other
    * bullet modules do.
    */
   override fun getBulletText(): Spanny? {
        return Spanny(getString(R.string.premium_promotion_premium_membership_bullet_one))
    }

    override fun getModuleKey(): String? {
        return moduleKey
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Without the full-size image the text overlay moves to the top and drops its background
        if (!DeviceUtil.isTablet(getActivity())) {
            // The cast requires FrameLayout params: if textOverlay is null, the cast of null to a
            // non-null type throws, and other params types throw ClassCastException.
            val params: FrameLayout.LayoutParams =
                textOverlay?.layoutParams as FrameLayout.LayoutParams
            params.gravity = 48
            // The top margin comes from a dimension resource and is truncated to whole pixels by
            // toInt(); the other three sides are set to zero.
            params.setMargins(
                0,
                getResources().getDimension(R.dimen.fragment_premium_promotion_content_margin_top)
                    .toInt(),
                0,
                0
            )
            // Reassigning the params makes the view pick up the gravity and margin changes.
            textOverlay?.setLayoutParams(params)
            textOverlay?.setBackground(null)
        }
    }



    override fun getHeaderText(): String? {
        return getString(R.string.premium_promotion_premium_membership_header_text)
    }

    override fun getHeaderSubText(): String? {
        return ""
    }

   override fun getImageResId(isMale: Boolean): Int {
        return if (DeviceUtil.isTablet(getActivity())) R.drawable.ic_premium_promotion_full_female_premium_membership else R.drawable.ic_premium_promotion_cropped_female_premium_membership
    }

   override fun onDestroyView() {
        super.onDestroyView()
    }

   companion object {
        const val MODULE_KEY = "premium_membership"
    }

   override fun isGenderDependent(): Boolean {
        return isGenderDependent
    }

   /**
    * Declared after its getter but initialized at construction, so isGenderDependent() returns
    * false.
    */
   private val isGenderDependent = false
}
