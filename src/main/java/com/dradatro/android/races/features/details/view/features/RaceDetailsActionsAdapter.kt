/*
 * Binds DetailsCardItem values into sliding cards inflated from view_race_invite_people. For each
 * bind, the content FrameLayout is taken from the holder. The icon and texts are filled in, and
 * both the CTA button and the whole card get a listener that calls the item's onItemSelected
 * through runWithClickDelay. Item identity and content equality both rest only on the title.
 */
package com.dradatro.android.races.features.details.view.features

import android.widget.FrameLayout
import com.dradatro.android.events.features.ui.extensions.runWithClickDelay
import com.dradatro.android.races.databinding.ViewRaceInvitePeopleBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.slidingcards.SlidingCardsEmptyAdapter

class RaceDetailsActionsAdapter : SlidingCardsEmptyAdapter<DetailsCardItem>() {
    override fun areItemsTheSame(oldItem : DetailsCardItem, newItem : DetailsCardItem) : Boolean =
        oldItem.title == newItem.title
    
    /**
     * Cards whose titles match count as unchanged, even when the icon, texts or callback differ.
     */
    override fun areContentsTheSame(oldItem : DetailsCardItem, newItem : DetailsCardItem) : Boolean =
        oldItem.title == newItem.title
    
    override fun bindContent(item : DetailsCardItem, holder : CardViewHolder<DetailsCardItem>) {
        // This expects the holder's itemView to be a FrameLayout whose first child is a
        // FrameLayout; any other structure makes the cast throw ClassCastException.
        val parent = holder.itemView as FrameLayout
        val contentLayout = parent.getChildAt(0) as FrameLayout
        val binding = ViewRaceInvitePeopleBinding.bind(contentLayout)
        binding.raceDetailIconCard.setImageResource(item.icon)
        binding.raceDetailTitleCard.text = item.title
        binding.raceDetailMessageCard.text = item.description
        binding.raceDetailCtaCard.text = item.ctaText
        // A new listener is set on each bind, so a recycled holder always calls the item it
        // currently shows.
        binding.raceDetailCtaCard.setOnClickListener { view->
            CtaClickAction(item).run {view.runWithClickDelay { this() }}
        }
        // Card taps and CTA taps end in the same onItemSelected callback.
        contentLayout.setOnClickListener { view->
            CardClickAction(item).run {view.runWithClickDelay { this()} }
        }
    }
    
    override val layoutResId = R.layout.view_race_invite_people
}
