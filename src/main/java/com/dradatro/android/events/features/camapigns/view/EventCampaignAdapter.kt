/*
 * Binds campaign cards for a sliding-cards component and reports card taps. The adapter supplies
 * the card layout and tells the base adapter how to diff campaign lists through the two comparison
 * methods. In bindContent it finds the card's views, loads the image, fills in the title and
 * description, and sets a click listener. After runWithClickDelay, a tap calls onCampaignSelected
 * with the item's position and link, but only when the item has a urlLink. The companion's
 * onCardClick follows the same click path for a given adapter and view.
 */
package com.dradatro.android.events.features.camapigns.view

import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import com.dradatro.android.events.features.camapigns.viewmodel.CampaignItem
import com.dradatro.android.events.features.ui.extensions.runWithClickDelay
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.slidingcards.SlidingCardsEmptyAdapter
import com.dradatro.android.ui.components.tag.RtTag

/**
 * onCampaignSelected receives the card's position and its non-null urlLink.
 */
internal class EventCampaignAdapter(
    private val onCampaignSelected: (Int, String) -> Unit
) : SlidingCardsEmptyAdapter<CampaignItem>() {

    override val layoutResId: Int
        get() = R.layout.item_event_campaing_card

    /**
     * Identity is judged by title and urlLink only. Content also compares image, description,
     * placeholder and position.
     */
    override fun areItemsTheSame(oldItem: CampaignItem, newItem: CampaignItem): Boolean {
        return oldItem.title == newItem.title &&
            oldItem.urlLink == newItem.urlLink
    }

    override fun areContentsTheSame(oldItem: CampaignItem, newItem: CampaignItem): Boolean {
        // Returns false when any of the six fields differs. For example, an item with the same
        // title and link but a new imageUrl is the same item with changed content.
        return oldItem.title == newItem.title &&
            oldItem.urlLink == newItem.urlLink &&
            oldItem.imageUrl == newItem.imageUrl &&
            oldItem.description == newItem.description &&
            oldItem.placeHolder == newItem.placeHolder &&
            oldItem.position == newItem.position
    }

    override fun bindContent(item: CampaignItem, holder: CardViewHolder<CampaignItem>) {
        // The card content is the first child of the holder's FrameLayout. All lookups search
        // inside it, and it must be a ConstraintLayout for the cast further down.
        val childAt = (holder.itemView as FrameLayout).getChildAt(0)
        // Looks up the card views and reports the first one that is missing
        var missingId = R.id.campaignDescription
        // Lookups run in the order description, image, title, left guideline, right guideline. The
        // first view not found decides which ID the exception reports.
        val descriptionView = ViewBindings.findChildViewById<RtTag>(childAt, R.id.campaignDescription)
        if (descriptionView != null) {
            missingId = R.id.campaignImage
            val imageView = ViewBindings.findChildViewById<ImageView>(childAt, R.id.campaignImage)
            if (imageView != null) {
                missingId = R.id.campaignTitle
                val titleView = ViewBindings.findChildViewById<RtTag>(childAt, R.id.campaignTitle)
                if (titleView != null) {
                    missingId = R.id.guidelineLeft
                    if (ViewBindings.findChildViewById<Guideline>(childAt, R.id.guidelineLeft) != null) {
                        missingId = R.id.guidelineRight
                        if (ViewBindings.findChildViewById<Guideline>(childAt, R.id.guidelineRight) != null) {
                            val root = childAt as ConstraintLayout
                            val context = imageView.context
                            val builder = ImageBuilder.create(context)
                            builder.placeholderResId = item.placeHolder
                            builder.placeholderResId = R.drawable.campaign_image_placeholder
                            builder.url = item.imageUrl
                            // The image is center-cropped, cached on disk with the automatic
                            // strategy and faded in, then loaded into the card's ImageView.
                            builder.transformations.add(CenterCrop())
                            builder.cacheStrategies.add(DiskCacheStrategyAutomatic())
                            builder.transition = FadeInTransition()
                            RtImageLoader.loadImage(builder).into(imageView)
                            titleView.text = item.title
                            descriptionView.text = item.description

                            // setOnClickListener replaces any earlier listener each time the card
                            // is bound, so a tap always uses the most recently bound item.
                            root.setOnClickListener {
                                it.runWithClickDelay {
                                    // Cards without a urlLink still accept taps, but the tap calls
                                    // nothing.
                                    item.urlLink?.let {
                                        onCampaignSelected(item.position, it)
                                    }
                                }
                            }
                            // Returning here skips the exception below, which is reached only when
                            // a view is missing.
                            return
                        }
                    }
                }
            }
        }
        val resourceName = childAt.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /**
         * A click on a campaign card, as bindContent handles it: after the click delay, a card with
         * a urlLink reports its position and link to the adapter's listener.
         */
        fun onCardClick(item: CampaignItem, adapter: EventCampaignAdapter, view: android.view.View) {
            view.runWithClickDelay {
                // The private onCampaignSelected is reachable here because a companion object can
                // access its class's private members.
                item.urlLink?.let { adapter.onCampaignSelected(item.position, it) }
            }
        }
    }
}
