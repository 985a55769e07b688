/*
 * Shows the discount version of the premium purchase screen, with a tablet or phone layout. It
 * marks the discount as active before the base fragment builds its view, records when the
 * promotion was shown, and sets up the paywall with a discount config. Each percentage the
 * paywall's discountSubject emits goes to setContentText, which renders it or hides the text on
 * -1. The subscription lasts from onViewCreated until onDestroyView disposes it, and every onStart
 * reports a screen view.
 */
package com.dradatro.android.results.purchase.discount

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.mediarouter.app.MediaRouterThemeHelper

import com.dradatro.android.kotlinfunctions.FragmentViewBindingDelegate
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentNorviVioDiscountBinding
import com.dradatro.android.results.purchase.ui.NorviVioPurchaseFragment
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.util.DeviceUtil

import io.reactivex.disposables.Disposable

class NorviVioPurchaseDiscountFragment : NorviVioPurchaseFragment() {

    private var discountDisposable: Disposable? = null
    /**
     * Read only inside the tablet check in onViewCreated, which matches the tablet layout chosen
     * in getLayoutResId.
     */
    private val discountBinding: FragmentNorviVioDiscountBinding by FragmentViewBindingDelegate(this, FragmentNorviVioDiscountBinding::bind)

    override fun getLayoutResId(): Int {
        return if (DeviceUtil.isTablet(activity)) {
            R.layout.fragment_premium_promotion_discount
        } else {
            R.layout.fragment_premium_promotion_purchase
        }
    }

    override fun getHeaderText(): String {
        return getString(R.string.premium_promotion_purchase_discount_header_get_fit)
    }

    @SuppressLint("NewApi")
    private fun setContentText(discount: Int) {
        // -1 signals that no discount is available
        if (discount != -1) {
            // For example, 30 becomes "30%", which fills the string resource's format argument;
            // the result is parsed as HTML so that markup in the resource is rendered.
            val discountString = "$discount%"
            val titleText = getString(R.string.premium_promotion_purchase_discount_text, discountString)
            // The overload that takes a mode flag exists only from Nougat on; older versions fall
            // back to the single-argument form.
            if (ResultsUtils.isAtLeastNougat()) {
                getBinding().content.contentText.text = Html.fromHtml(titleText, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                getBinding().content.contentText.text = Html.fromHtml(titleText)
            }
            getBinding().content.contentText.visibility = View.VISIBLE
        } else {
            getBinding().content.contentText.visibility = View.GONE
        }
    }

    override fun getImageResId(withDiscount: Boolean) = R.drawable.img_discount

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated so that the base setup which runs there already sees the
        // discount as active.
        isDiscountActive = true

        super.onViewCreated(view, savedInstanceState)

        getBinding().header.extraView.visibility = View.GONE

        // Stores the current epoch time in milliseconds as the moment the discount promotion was
        // shown.
        MediaRouterThemeHelper.f0().discountPromotionShownTimestamp.set(System.currentTimeMillis())

        if (DeviceUtil.isTablet(activity)) {
            discountBinding.discountImage.setImageResource(R.drawable.img_discount)
        }

        with(getBinding().content.paywallView) {
            setup(PromotionDiscountPaywallConfig(this@NorviVioPurchaseDiscountFragment.context), this@NorviVioPurchaseDiscountFragment)

            // If discountSubject is null, nothing subscribes and the disposable stays null.
            discountDisposable = discountSubject?.subscribe {
                setContentText(it)
            }
        }
    }

    override fun onDestroyView() {
        // Disposed before the base teardown so that no late emission reaches setContentText once
        // the view is gone.
        discountDisposable?.dispose()

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        MediaRouterThemeHelper.U0().reportScreenView(requireContext(), "discount_promotion_12_month")
    }

}
