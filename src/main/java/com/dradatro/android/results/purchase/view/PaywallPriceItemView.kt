/*
 * A custom row for one subscription option on a paywall. It inflates its layout into itself and
 * then exposes setters that push text, visibility and background onto the bound child views. The
 * selected state drives the rest of the look: setSelected keeps the check icon, the selection
 * indicator, the price style and the period colour in step with it.
 */
package com.dradatro.android.results.purchase.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewPaywallPriceItemBinding
import com.dradatro.android.themes.ThemeUtil

/**
 * Takes the two-argument constructor that XML inflation uses and passes 0 as the default style
 * attribute.
 */
public class PaywallPriceItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    public companion object {
        const val DEFAULT_STYLE = 0
    }

    val binding: ViewPaywallPriceItemBinding

    init {
        // With a non-null root, inflate attaches the layout's views as children of this
        // FrameLayout, and bind needs them in place before it runs.
        LayoutInflater.from(context).inflate(R.layout.view_paywall_price_item, this)
        // throws if one of the required child views is missing
        binding = ViewPaywallPriceItemBinding.bind(this)
    }

    public fun setSubscriptionInfoText(subscriptionInfo: String) {
        binding.paywallPriceItemPeriod.text = subscriptionInfo
    }

    public fun setSubscriptionPrice(subscriptionPrice: String) {
        binding.paywallPriceItemPrice.text = subscriptionPrice
    }

    public fun setSubscriptionPricePerWeek(subscriptionPricePerWeek: String) {
        binding.paywallPriceItemPricePerWeek.text = subscriptionPricePerWeek
    }

    public fun setDiscountTagVisibility(visible: Boolean) {
        binding.paywallPriceItemDiscount.visibility = if (visible) VISIBLE else GONE
    }

    public fun setDiscountTagText(discountText: String) {
        binding.paywallPriceItemDiscount.text = discountText
    }

    public fun setCheckboxVisibility(visible: Boolean) {
        binding.paywallPriceItemIcon.visibility = if (visible) VISIBLE else GONE
    }

    public fun setLightBackground(drawableId: Int) {
        binding.parentLayout.background = ContextCompat.getDrawable(context, drawableId)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        with(binding) {
            paywallPriceItemIcon.isChecked = selected
            if (selected) {
                selectedIndicator.visibility = VISIBLE
                paywallPriceItemPrice.setTextAppearance(R.style.Adidas_Text_Body_Bold)
                paywallPriceItemPeriod.setTextColor(ThemeUtil.getColor(android.R.attr.textColorPrimary, context))
            } else {
                // INVISIBLE keeps the indicator's space in the layout, so selecting a row doesn't
                // shift its content, unlike the GONE used by the other toggles.
                selectedIndicator.visibility = INVISIBLE
                paywallPriceItemPrice.setTextAppearance(R.style.Adidas_Text_Body)
                paywallPriceItemPeriod.setTextColor(ThemeUtil.getColor(android.R.attr.textColorSecondary, context))
            }
        }
    }
}
