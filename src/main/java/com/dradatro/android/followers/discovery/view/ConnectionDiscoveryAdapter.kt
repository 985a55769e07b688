/*
 * Shows the connection discovery list. updateItems takes a list, inserts Facebook and contacts
 * connect rows after its first item when their options ask for them, and tells RecyclerView what
 * changed. Each item's ItemViewType code is its view type, and onCreateViewHolder inflates the
 * matching layout and holder. Click and connect-switch events from the created holders are
 * funnelled into one MediatorLiveData that callers observe. The connect option fields must be set
 * before updateItems is called for their rows to appear.
 */
package com.dradatro.android.followers.discovery.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.followers.discovery.view.viewholders.ConnectionDiscoveryBaseViewHolder
import com.dradatro.android.followers.discovery.view.viewholders.ConnectionDiscoveryContactsConnectViewHolder
import com.dradatro.android.followers.discovery.view.viewholders.ConnectionDiscoveryFacebookConnectViewHolder
import com.dradatro.android.followers.discovery.view.viewholders.ConnectionDiscoveryPlaceholderViewHolder
import com.dradatro.android.followers.discovery.view.viewholders.ConnectionDiscoverySuggestionHeader
import com.dradatro.android.followers.discovery.view.viewholders.ConnectionDiscoveryViewHolder
import com.dradatro.android.results.lite.R

class ConnectionDiscoveryAdapter : RecyclerView.Adapter<ConnectionDiscoveryBaseViewHolder>() {

    /**
     * Merged stream of suggestion clicks and connect requests from the created holders. Its
     * sources are only followed while it has an active observer.
     */
    val suggestionsLiveData = MediatorLiveData<SuggestionItemUiElement>()

    /**
     * In this class it is read only by updateItems, so a change shows in the list on the next
     * updateItems call.
     */
    var facebookConnectOption = ConnectOptionState(
        showConnectItem = false,
        showConnectProgress = false
    )

    var contactsConnectOption = ConnectOptionState(
        showConnectItem = false,
        showConnectProgress = false
    )

    /**
     * Backing list for adapter positions. It is replaced as a whole by updateItems, which is its
     * only writer in this class.
     */
    internal var items: List<ItemContent> = emptyList()

    fun updateItems(items: List<ItemContent>) {
        val oldList = this.items
        // This is a new mutable copy, so inserting connect rows leaves the caller's list
        // untouched.
        val newList = items.toMutableList()

        // Connect rows are added only to a non-empty list, so an empty input stays empty.
        if (items.isNotEmpty()) {
            if (contactsConnectOption.showConnectItem) {
                // Contacts goes in first at index 1. Facebook is then also inserted at 1, which
                // pushes contacts to 2. For example, [Header, A, B] with both rows shown becomes
                // [Header, Facebook, Contacts, A, B].
                newList.add(1, ItemContent.ContactsConnectItem(contactsConnectOption.showConnectProgress))
            }
            if (facebookConnectOption.showConnectItem) {
                newList.add(1, ItemContent.FacebookConnectItem(facebookConnectOption.showConnectProgress))
            }
        }

        val callback = SuggestionsDiffCallback(oldList, newList)

        // With equal sizes, DiffUtil is skipped and lists are compared position by position, so a
        // moved item is reported as changed in place.
        if (oldList.size == newList.size) {
            // Same size: one range from the first to the last changed item is notified
            var firstDiff: Int? = null
            var diffCount = 0

            for (i in 0 until callback.oldListSize) {
                // An item counts as changed if either check fails. The range spans from the first
                // to the last changed item. For example, changes at 2, 3 and 6 notify the
                // range (2, 5).
                if (!callback.areItemsTheSame(i, i) || !callback.areContentsTheSame(i, i)) {
                    if (firstDiff == null) firstDiff = i
                    diffCount = i - firstDiff + 1
                }
            }

            // If no position changed, the result is null and nothing is notified.
            val diff = if (firstDiff != null) firstDiff to diffCount else null

            // The list is swapped before notifying, so rebinding reads the new items.
            this.items = newList

            diff?.let { (offset, count) -> notifyItemRangeChanged(offset, count) }
        } else {
            // Moves are not detected, so a moved item is dispatched as a removal plus an
            // insertion.
            val result = DiffUtil.calculateDiff(callback, false)
            // The new list must be in place before dispatch, because RecyclerView may query counts
            // and positions while it applies the updates.
            this.items = newList
            result.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        }
    }

    override fun getItemCount() = items.size

    /**
     * Returns the type's code. onCreateViewHolder and the span lookup turn it back into an
     * ItemViewType.
     */
    override fun getItemViewType(position: Int) = items[position].itemViewType.code

    override fun onBindViewHolder(holder: ConnectionDiscoveryBaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectionDiscoveryBaseViewHolder {
        // Indexes values() by viewType, which works because each code equals its entry's position.
        // Any new entry must keep that rule.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.HEADER -> {
                with(LayoutInflater.from(parent.context)) {
                    ConnectionDiscoverySuggestionHeader(
                        inflate(
                            R.layout.list_header_connection_discovery,
                            parent,
                            false
                        )
                    )
                }
            }
            ItemViewType.SUGGESTION -> {
                with(LayoutInflater.from(parent.context)) {
                    ConnectionDiscoveryViewHolder(
                        inflate(
                            R.layout.list_item_connection_discovery_suggestion,
                            parent,
                            false
                        )
                    ).apply {
                        // Removing first keeps addSource from failing if this source is already
                        // registered with another observer. Each event is then copied into
                        // suggestionsLiveData.
                        clickEvents.let {
                            suggestionsLiveData.removeSource(it)
                            suggestionsLiveData.addSource(it) { suggestionsLiveData.value = it }
                        }
                    }
                }
            }
            ItemViewType.PLACEHOLDER -> {
                with(LayoutInflater.from(parent.context)) {
                    ConnectionDiscoveryPlaceholderViewHolder(
                        inflate(
                            R.layout.list_item_connection_discovery_placeholder,
                            parent,
                            false
                        )
                    )
                }
            }
            ItemViewType.FACEBOOK_CONNECT -> {
                with(LayoutInflater.from(parent.context)) {
                    ConnectionDiscoveryFacebookConnectViewHolder(
                        inflate(
                            R.layout.list_item_connection_discovery_facebook_connect,
                            parent,
                            false
                        )
                    ).apply {
                        // Turning the switch on posts the connect request to the holder's own
                        // LiveData. Turning it off posts nothing.
                        connectSwitch.setOnCheckedChangeListener { _, isChecked -> if (isChecked) suggestionLiveData.postValue(SuggestionItemUiElement.FacebookConnect) }
                        suggestionLiveData.let {
                            suggestionsLiveData.removeSource(it)
                            connectSwitch.setOnCheckedChangeListener { _, isChecked -> if (isChecked) suggestionLiveData.postValue(SuggestionItemUiElement.FacebookConnect) }
                            // Posted values arrive later on the main thread and are then set on
                            // suggestionsLiveData, as in the contacts branch below.
                            suggestionsLiveData.addSource(it) { suggestionsLiveData.value = it }
                        }
                    }
                }
            }
            ItemViewType.CONTACTS_CONNECT -> {
                with(LayoutInflater.from(parent.context)) {
                    ConnectionDiscoveryContactsConnectViewHolder(
                        inflate(
                            R.layout.list_item_connection_discovery_contacts_connect,
                            parent,
                            false
                        )
                    ).apply {
                        connectSwitch.setOnCheckedChangeListener { _, isChecked -> if (isChecked) suggestionLiveData.postValue(SuggestionItemUiElement.ContactsConnect) }
                        suggestionLiveData.let {
                            suggestionsLiveData.removeSource(it)
                            connectSwitch.setOnCheckedChangeListener { _, isChecked -> if (isChecked) suggestionLiveData.postValue(SuggestionItemUiElement.ContactsConnect) }
                            suggestionsLiveData.addSource(it) { suggestionsLiveData.value = it }
                        }
                    }
                }
            }
        }
    }
}
