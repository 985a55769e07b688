/*
 * Maps a mutable list of items onto three row kinds and sends every row tap to one Callback.
 * getItemViewType picks a type number for each item, onCreateViewHolder builds the matching holder
 * and wires its click lambdas to Callback methods, and onBindViewHolder hands the item to that
 * holder. The list is shared with callers, who change it and must notify the adapter themselves.
 */
package com.dradatro.android.friends.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.friends.R
import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.friends.view.adapter.viewHolder.BaseViewHolder
import com.dradatro.android.friends.view.adapter.viewHolder.FacebookConnectViewHolder
import com.dradatro.android.friends.view.adapter.viewHolder.FriendshipViewHolder
import com.dradatro.android.friends.view.adapter.viewHolder.OfferViewHolder

/**
 * Adapter over the list its screens fill and change. getItemViewType and onCreateViewHolder must
 * agree on the type numbers 1, 2 and 3.
 */
class FriendAdapter(
    val items: MutableList<ListItem>,
    private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count reads the shared list directly, so callers' changes take effect only once the
     * adapter is notified.
     */
    override fun getItemCount() = items.size

    // 1 = friend, 2 = incoming friend request, 3 = facebook connect
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is FriendItem -> {
            val friendship = (items[position] as FriendItem).friend.friendship
            // A FriendItem is type 2 only when its friendship status equals 4 and initiator is
            // false or null. A null friendship gives a null status, so type 1. Example: status 4
            // with initiator false gives 2, while status 4 with initiator true gives 1.
            val incomingFriendRequest = friendship?.status == 4 && friendship?.initiator != true
            when {
                incomingFriendRequest -> 2
                else -> 1
            }
        }
        else -> 3
    }

    /**
     * Each branch builds a holder whose click lambdas forward the tapped FriendItem to the
     * matching Callback method. The type 3 holder gets a lambda that calls
     * onFindFacebookFriendsClicked.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                1 -> {
                    FriendshipViewHolder(
                            inflate(R.layout.list_item_friend, parent)
                    ) {
                        onItemClicked = { callback.onFriendClicked(it) }
                        onActionClicked = { callback.onFriendShipRequested(it) }
                        onDismissClicked = { callback.onDismissSuggestion(it) }
                    }
                }
                2 -> {
                    OfferViewHolder(
                            inflate(R.layout.list_item_friend_offer, parent)
                    ) {
                        onAcceptClicked = { callback.onFriendShipAccepted(it) }
                        onDeclineClicked = { callback.onFriendShipDenied(it) }
                        onItemClicked = { callback.onFriendClicked(it) }
                        // On an accept tap this runs right after onAcceptClicked, so
                        // onFriendShipAccepted is always called before removeFriendOffer.
                        onAccepted = { callback.removeFriendOffer(it) }
                    }
                }
                3 -> {
                    FacebookConnectViewHolder(
                            inflate(R.layout.list_item_facebook_connect, parent)
                    ) { callback.onFindFacebookFriendsClicked() }
                }
                else -> {
                    // This is reached only for a type number outside 1 to 3.
                    throw IllegalStateException("unknown viewType")
                }
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only FriendItems carry a highlight flag; other items bind with the default false. Every
        // holder is cast to BaseViewHolder here.
        when (val item = items[position]) {
            is FriendItem -> {
                (holder as BaseViewHolder).bindItem(items[position], item.highlighted)
            }
            else -> (holder as BaseViewHolder).bindItem(items[position])
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent still supplies
     * the layout params.
     */
    private fun inflate(layoutId: Int, parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    interface Callback {
        fun onFriendShipRequested(item: FriendItem)

        fun onFriendShipAccepted(item: FriendItem)

        fun onFriendShipDenied(item: FriendItem)

        fun onFindFacebookFriendsClicked()

        fun onFriendClicked(item: FriendItem)

        fun onAddAllClicked()

        fun onShowMoreClicked(count: Int)

        fun onDismissSuggestion(item: FriendItem)

        fun removeFriendOffer(item: FriendItem)
    }

    /**
     * Implements every Callback method as a no-op, so a subclass can override only the events it
     * handles.
     */
    open class CallbackAdapter : Callback {
        override fun onFriendShipRequested(item: FriendItem) {
        }

        override fun onFriendShipAccepted(item: FriendItem) {
        }

        override fun onFriendShipDenied(item: FriendItem) {
        }

        override fun onFindFacebookFriendsClicked() {
        }

        override fun onFriendClicked(item: FriendItem) {
        }

        override fun onAddAllClicked() {
        }

        override fun onShowMoreClicked(count: Int) {
        }

        override fun onDismissSuggestion(item: FriendItem) {
        }

        override fun removeFriendOffer(item: FriendItem) {
        }
    }
}
