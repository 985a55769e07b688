/*
 * Binds one connection suggestion card, filling in the avatar, name, reason, connection-state
 * button and an optional close button. Taps on the card, the close button or the state button
 * become SuggestionItemUiElement events on clickEvents. The init block builds the view binding by
 * hand from the root CardView and its suggestionContent child. bind records the current item, and
 * the click listeners read that field at tap time, so after recycling they report the suggestion
 * that is now shown.
 */
package com.dradatro.android.followers.discovery.view.viewholders

import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.followers.databinding.ListItemConnectionDiscoverySuggestionBinding
import com.dradatro.android.followers.databinding.ListItemSlidingCardSuggestionBinding
import com.dradatro.android.followers.discovery.view.ItemContent
import com.dradatro.android.followers.discovery.view.SuggestionItemUiElement
import com.dradatro.android.followers.discovery.view.bindUiState
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.lifecycle.SingleLiveEvent

class ConnectionDiscoveryViewHolder(view: View) : ConnectionDiscoveryBaseViewHolder(view) {

    val clickEvents = SingleLiveEvent<SuggestionItemUiElement>()
    var item: ItemContent.ConnectionSuggestionItem? = null

    val binding: ListItemConnectionDiscoverySuggestionBinding

    /**
     * Requires a child with ID suggestionContent. Without it, construction fails at once with a
     * NullPointerException naming the resource, instead of failing later in bind.
     */
    init {
        val suggestionContent: View? = ViewBindings.findChildViewById(view, R.id.suggestionContent)
        if (suggestionContent == null) {
            val resourceName = view.resources.getResourceName(R.id.suggestionContent)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root view must be a CardView, or this cast throws.
        binding = ListItemConnectionDiscoverySuggestionBinding(
            view as CardView,
            ListItemSlidingCardSuggestionBinding.bind(suggestionContent)
        )
    }

    override fun bind(content: ItemContent) {
        val suggestion = content as ItemContent.ConnectionSuggestionItem
        // Stored so that the listeners below read the latest bound item. The listeners are also
        // reassigned on every bind, and each assignment replaces the previous one.
        item = suggestion

        val slidingCard = binding.slidingCardSuggestion
        slidingCard.connectionStateButton.bindUiState(suggestion.connectionState)
        slidingCard.avatar.loadImage(
            ImageBuilder.create(context = slidingCard.avatar.context).apply {
                placeholderResId = R.drawable.img_user_placeholder
                url = suggestion.avatarUrl
                errorResId = R.drawable.img_user_placeholder
                transformations.add(CircleCrop())
            }
        )
        slidingCard.fullName.text = suggestion.fullName
        slidingCard.suggestionReason.text = suggestion.suggestionReason

        // GONE rather than INVISIBLE, so a card that cannot be dismissed leaves no space for the
        // button.
        slidingCard.buttonClose.visibility =
            if (suggestion.canDismiss) View.VISIBLE else View.GONE

        // Card and DismissButton events carry only the user guid, while the MainButton event
        // carries the whole item, including its connection state.
        slidingCard.layout.setOnClickListener {
            item?.let { clickEvents.postValue(SuggestionItemUiElement.Card(it.suggestionUserGuid)) }
        }
        slidingCard.buttonClose.setOnClickListener {
            item?.let { clickEvents.postValue(SuggestionItemUiElement.DismissButton(it.suggestionUserGuid)) }
        }
        slidingCard.connectionStateButton.setOnClickListener {
            item?.let { clickEvents.postValue(SuggestionItemUiElement.MainButton(it)) }
        }
    }
}
