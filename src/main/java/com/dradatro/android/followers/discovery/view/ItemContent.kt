/*
 * Defines the rows the discovery list can show. Each row is fixed to the view type the adapter
 * uses to pick its layout and holder.
 */
package com.dradatro.android.followers.discovery.view

import com.dradatro.android.followers.connectionstate.ConnectionButtonsState
import com.dradatro.android.followers.data.SocialConnection

sealed class ItemContent(open val itemViewType: ItemViewType) {

    data class Header(val suggestionCount: Int) : ItemContent(ItemViewType.HEADER)

    /**
     * A single shared instance, so all placeholder rows are equal to each other.
     */
    object SuggestionPlaceholderItem : ItemContent(ItemViewType.PLACEHOLDER)

    /**
     * connectInProgress carries the option's progress flag, which the adapter sets when it inserts
     * this row. Because it takes part in data class equality, a changed flag makes the row compare
     * unequal.
     */
    data class FacebookConnectItem(
            val connectInProgress: Boolean
    ) : ItemContent(ItemViewType.FACEBOOK_CONNECT)

    data class ContactsConnectItem(
            val connectInProgress: Boolean
    ) : ItemContent(ItemViewType.CONTACTS_CONNECT)

    /**
     * Every field, including the lists and nullable connections, takes part in data class
     * equality.
     */
    data class ConnectionSuggestionItem(
            val suggestionUserGuid: String,
            val avatarUrl: String?,
            val connectionState: ConnectionButtonsState.UiState,
            val fullName: String,
            val inboundConnection: SocialConnection?,
            val outboundConnection: SocialConnection?,
            val suggestionReason: String,
            val suggestionReasonList: List<String>,
            val canDismiss: Boolean
    ) : ItemContent(ItemViewType.SUGGESTION)
}
