/*
 * A card view that hosts a sliding-cards list of campaigns. On construction it inflates its
 * layout, adds it as a child, creates an EventCampaignAdapter and binds it to the sliding-cards
 * view. updateUiState then sets visibility and submits the campaigns. Taps reach the adapter's
 * listener, which forwards the position and link to whatever campaignClick holds at that moment.
 */
package com.dradatro.android.events.features.camapigns.view

import com.dradatro.android.events.features.camapigns.viewmodel.CampaignsUiModel
import androidx.core.view.isVisible
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.cardview.widget.CardView

import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView

internal class EventCampaignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = com.dradatro.android.zendesk.R.attr.rtCardViewStyle
) : CardView(context, attrs, defStyleAttr) {

    private val adapter: EventCampaignAdapter

    /**
     * The getter builds a lambda that reads campaignClick when it is invoked, not when it is
     * created, so assigning campaignClick after construction still takes effect.
     */
    private val onChallengesItemClickListener: (Int, String) -> Unit
        get() = { position, link -> campaignClick(position, link) }

    /**
     * Defaults to doing nothing, so taps that arrive before a handler is assigned are dropped.
     */
    var campaignClick: (Int, String) -> Unit = { _, _ -> Unit }

    init {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.view_event_campaing_view, this, false)
        addView(rootView)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        val campaignView = rootView as RtSlidingCardsView
        adapter = EventCampaignAdapter(onChallengesItemClickListener)

        elevation = resources.getDimension(com.dradatro.android.zendesk.R.dimen.elevation_card)

        campaignView.bindAdapter(adapter, null)
    }

    /**
     * Hidden when there are no campaigns; otherwise the cards show the given campaigns.
     */
    fun updateUiState(uiModel: CampaignsUiModel) {
        // Visibility follows showCampaign, but the campaigns are submitted to the adapter even
        // while the card is hidden.
        isVisible = uiModel.showCampaign
        adapter.submitItems(uiModel.campaigns)
    }
}
