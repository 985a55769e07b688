/*
 * Shows the header row of the marketing consent list for one event, as a Groupie bindable item. It
 * binds the consent title, a remote image and an HTML description to the row. The fallback image
 * depends on whether the event is a challenge or a race.
 */
package com.dradatro.android.events.features.marketing.view.adapter

import android.view.View
import com.dradatro.android.events.databinding.ItemEventMarketingHeaderBinding
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.RaceEvent
import com.dradatro.android.events.features.ui.extensions.setHtmlText
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

data class MarketingConsentHeaderItem(val event: Event): BindableItem<ItemEventMarketingHeaderBinding>() {
    override fun getLayout(): Int = R.layout.item_event_marketing_header

    override fun bind(viewBinding: ItemEventMarketingHeaderBinding, position: Int) {

        // Picks the per-type fallback image before anything is bound, so a Challenge gets the
        // challenges drawable and a RaceEvent the races drawable. Any other Event subtype throws
        // IllegalArgumentException, and binding then fails before any view is touched.
        val defImg = when (event) {
            is Challenge -> R.drawable.img_marketing_consent_challenges
            is RaceEvent -> R.drawable.img_marketing_consent_races
            else -> {
                throw IllegalArgumentException("Marketing Consent only exists for races and challenges")
            }
        }

        // Title, image URL and description are each read through a safe call, so an event without
        // marketingConsent passes null to all three.
        viewBinding.marketingHeader.text = event.marketingConsent?.title
        viewBinding.marketingImage.run {
            val imageBuilder = ImageBuilder.create(this.context).apply {
                url = event.marketingConsent?.imageUrl
                cacheStrategies.add(DiskCacheStrategyAutomatic())
                transformations.add(CenterCrop())
                // The type-specific drawable chosen above is only used as the error image, shown
                // when the URL load fails.
                errorResId = defImg; transition = FadeInTransition() }
            RtImageLoader.loadImage(imageBuilder).into(this)
        }

        viewBinding.description.setHtmlText(event.marketingConsent?.description)
    }

    override fun initializeViewBinding(view: View): ItemEventMarketingHeaderBinding {
        return ItemEventMarketingHeaderBinding.bind(view)
    }
}
