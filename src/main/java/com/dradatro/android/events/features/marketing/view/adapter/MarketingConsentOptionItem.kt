/*
 * Shows one marketing consent option as a switch with an HTML label. Toggling the switch sends a
 * changed copy of the option to the supplied callback.
 */
package com.dradatro.android.events.features.marketing.view.adapter

import android.view.View
import com.dradatro.android.events.databinding.ItemEventMarketingConsentBinding
import com.dradatro.android.events.domain.entities.marketing.MarketingOption
import com.dradatro.android.events.features.ui.extensions.setHtmlText
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

data class MarketingConsentOptionItem(val option: MarketingOption,
                                      val itemClickListener: (MarketingOption) -> Unit
)
    : BindableItem<ItemEventMarketingConsentBinding>() {

    companion object{
        const val DEFAULT_VALUE = 0
    }

    override fun getLayout(): Int = R.layout.item_event_marketing_consent

    override fun bind(binding: ItemEventMarketingConsentBinding, position: Int) {
        option.run {
            binding.consentSwitchTwo.run {
                // The listener is removed before isChecked is set. Otherwise, on a reused row,
                // setting the stored value would fire the old row's listener and report a change
                // the user never made.
                setOnCheckedChangeListener(null)
                isChecked = checked
                // Sends a copy with the new checked value and leaves this item's option unchanged,
                // so the shown state only persists if the receiver rebinds with updated data.
                setOnCheckedChangeListener { _, isChecked ->
                    itemClickListener.invoke(option.copy(checked = isChecked))
                }
                setHtmlText(label)
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemEventMarketingConsentBinding {
       return ItemEventMarketingConsentBinding.bind(view)
    }
}
