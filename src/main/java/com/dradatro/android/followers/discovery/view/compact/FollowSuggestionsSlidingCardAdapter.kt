/*
 * Feeds follow suggestions into a sliding-card carousel and reports taps to observers. Callers
 * pass a list to submitSuggestions, which appends Facebook and contacts connect cards according to
 * the two ConnectOptionState fields and diffs it against the shown items using the shared
 * suggestion identity rule. Each item's itemViewType code picks a layout in getItemLayoutRes, and
 * bindItem fills that layout and wires its click listeners. Every tap is pushed as a
 * SuggestionItemUiElement into uiElementLiveData.
 */
package com.dradatro.android.followers.discovery.view.compact

import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.MediatorLiveData
import com.dradatro.android.followers.databinding.ListItemConnectionDiscoveryCompactContactsConnectBinding
import com.dradatro.android.followers.databinding.ListItemConnectionDiscoveryCompactFacebookConnectBinding
import com.dradatro.android.followers.databinding.ListItemSlidingCardSuggestionBinding
import com.dradatro.android.followers.discovery.view.ConnectOptionState
import com.dradatro.android.followers.discovery.view.ItemContent
import com.dradatro.android.followers.discovery.view.ItemViewType
import com.dradatro.android.followers.discovery.view.SuggestionItemUiElement
import com.dradatro.android.followers.discovery.view.SuggestionsDiffItemCallback
import com.dradatro.android.followers.discovery.view.bindUiState
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.slidingcards.SlidingCardsBaseEmptyAdapter

internal class FollowSuggestionsSlidingCardAdapter : SlidingCardsBaseEmptyAdapter<Any>() {

    private val diffItemCallback = SuggestionsDiffItemCallback()

    /**
     * One value is set per tap; LiveData keeps the latest value, so an observer attached later
     * receives the last tap again.
     */
    val uiElementLiveData = MediatorLiveData<SuggestionItemUiElement>()

    /**
     * Read only inside submitSuggestions, so a change shows up on the next submit, not on items
     * already displayed.
     */
    var facebookConnectOption = ConnectOptionState(false, false)

    var contactsConnectOption = ConnectOptionState(false, false)

    /**
     * The base class is untyped, so these casts assume every submitted item is an ItemContent;
     * anything else throws ClassCastException.
     */
    override fun areItemsTheSame(o: Any, n: Any): Boolean =
        diffItemCallback.areItemsTheSame(o as ItemContent, n as ItemContent)

    override fun areContentsTheSame(o: Any, n: Any): Boolean =
        diffItemCallback.areContentsTheSame(o as ItemContent, n as ItemContent)

    override fun bindItem(item: Any, viewHolder: CardViewHolder<Any>) {
        val suggestionItem = item as ItemContent
        // Placeholder cards bind nothing and keep their layout as inflated; any other ItemContent
        // type fails fast.
        when (suggestionItem) {
            is ItemContent.ConnectionSuggestionItem -> bindSuggestion(viewHolder, suggestionItem)
            is ItemContent.SuggestionPlaceholderItem -> Unit
            is ItemContent.FacebookConnectItem -> bindFacebookConnect(viewHolder, suggestionItem)
            is ItemContent.ContactsConnectItem -> bindContactsConnect(viewHolder, suggestionItem)
            else -> throw IllegalArgumentException("Unsupported item type")
        }
    }

    private fun bindSuggestion(
        holder: CardViewHolder<Any>,
        suggestion: ItemContent.ConnectionSuggestionItem
    ) = with(holder.itemContent) {
        // Binds to the view that is already inflated, so the item's view type must map to the
        // suggestion layout in getItemLayoutRes.
        ListItemSlidingCardSuggestionBinding.bind(this).run {
            connectionStateButton.bindUiState(suggestion.connectionState)

            // The same placeholder image covers loading and a missing or failing URL; the circle
            // crop makes the avatar round.
            avatar.loadImage(
                ImageBuilder.create(avatar.context).apply {
                    placeholderResId = R.drawable.img_user_placeholder
                    url = suggestion.avatarUrl
                    errorResId = R.drawable.img_user_placeholder
                    transformations.add(CircleCrop())
                }
            )

            fullName.text = suggestion.fullName

            suggestionReason.text = suggestion.suggestionReason

            // Listeners are set again on every bind, so a recycled view reports the suggestion it
            // now shows.
            connectionStateButton.setOnClickListener {
                uiElementLiveData.value = SuggestionItemUiElement.MainButton(suggestion)
            }
            // this@with is the whole card view, so a tap outside the buttons reports Card with the
            // user guid.
            this@with.setOnClickListener {
                uiElementLiveData.value = SuggestionItemUiElement.Card(suggestion.suggestionUserGuid)
            }
            // Looked up by id rather than through the binding; when the suggestion cannot be
            // dismissed the button is hidden and gets no taps.
            findViewById<ImageView>(R.id.buttonClose).run {
                isVisible = suggestion.canDismiss
                setOnClickListener {
                    uiElementLiveData.value = SuggestionItemUiElement.DismissButton(suggestion.suggestionUserGuid)
                }
            }
        }
    }

    private fun bindFacebookConnect(
        holder: CardViewHolder<Any>,
        item: ItemContent.FacebookConnectItem
    ) = with(holder.itemContent) {
        // Connect events carry no payload, so observers learn only which option was tapped;
        // showProgress mirrors the item's in-progress flag.
        ListItemConnectionDiscoveryCompactFacebookConnectBinding.bind(this).run {
            buttonConnect.showProgress = item.connectInProgress
            buttonConnect.setOnClickListener {
                uiElementLiveData.value = SuggestionItemUiElement.FacebookConnect
            }
        }
    }

    private fun bindContactsConnect(
        holder: CardViewHolder<Any>,
        item: ItemContent.ContactsConnectItem
    ) = with(holder.itemContent) {
        ListItemConnectionDiscoveryCompactContactsConnectBinding.bind(this).run {
            buttonConnect.showProgress = item.connectInProgress
            buttonConnect.setOnClickListener {
                uiElementLiveData.value = SuggestionItemUiElement.ContactsConnect
            }
        }
    }

    /**
     * Reverses getItemViewType by mapping the item's view type code back to a layout; unknown
     * codes throw.
     */
    override fun getItemLayoutRes(viewType: Int): Int {
        return when (ItemViewType.fromCode(viewType)) {
            ItemViewType.SUGGESTION -> R.layout.list_item_sliding_card_suggestion
            ItemViewType.PLACEHOLDER -> R.layout.list_item_sliding_card_suggestion_placeholder
            ItemViewType.FACEBOOK_CONNECT -> R.layout.list_item_connection_discovery_compact_facebook_connect
            ItemViewType.CONTACTS_CONNECT -> R.layout.list_item_connection_discovery_compact_contacts_connect
            else -> throw IllegalArgumentException("Unsupported item type $viewType")
        }
    }

    /**
     * Example: [A, B] with both options showing becomes [A, B, FacebookConnectItem,
     * ContactsConnectItem], while [Placeholder, Placeholder] is submitted unchanged.
     */
    fun submitSuggestions(newItems: List<ItemContent>) {
        // Copies the list so the caller's list is never modified.
        val item = newItems.toMutableList()
        // Do not add connect items when suggestion placeholders are shown.
        if (!newItems.any { it is ItemContent.SuggestionPlaceholderItem }) {
            if (facebookConnectOption.showConnectItem) {
                item.add(ItemContent.FacebookConnectItem(facebookConnectOption.showConnectProgress))
            }
            if (contactsConnectOption.showConnectItem) {
                item.add(ItemContent.ContactsConnectItem(contactsConnectOption.showConnectProgress))
            }
        }
        // Connect cards always come after the suggestions, Facebook before contacts.
        submitItemsWithDiff(item, true)
    }

    /**
     * Must agree with getItemLayoutRes, which turns this code back into a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return (items[position] as ItemContent).itemViewType.code
    }
}
