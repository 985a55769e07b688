/*
 * Callback that takes an expanded flag and sets the FAQ item's dropDownIcon to the up chevron when
 * it is true and the down chevron when it is false; it holds only the binding.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.cancelsubscription.view

import com.dradatro.android.creatorsclub.databinding.ViewFaqsCancelSubscriptionBinding
import com.dradatro.android.results.lite.R

internal class FaqChevronListener(
    private val binding: ViewFaqsCancelSubscriptionBinding
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        if (expanded) {
            binding.dropDownIcon.setImageResource(R.drawable.chevron_up_24)
        } else {
            binding.dropDownIcon.setImageResource(R.drawable.chevron_down_24)
        }
    }
}
