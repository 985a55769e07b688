/*
 * Shows a fixed list of Friend objects in a RecyclerView, where the friendType passed in picks one
 * row layout and holder class for every row of the adapter. Binding hands each Friend to its
 * holder. It then highlights the row whose user id matches currentUserId, and marks suggestion
 * rows that have friendship status 4 as sent. Stable ids come from each user's hashCode, which
 * lets RecyclerView keep track of rows across updates.
 */
package com.dradatro.android.friends.overview.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.friends.R
import com.dradatro.android.friends.overview.FriendsOverviewContract
import com.dradatro.android.friends.view.FriendHighlightingUtil
import com.dradatro.android.network.social.data.domainobject.Friend
import unnamed.FriendActionListener

/**
 * The friends list is read straight by position for binding, item count and ids, so a change to it
 * needs a matching adapter notification.
 */
open class FriendAdapter(val friends: List<Friend>, val presenter: FriendsOverviewContract.Presenter, val friendType: FriendsOverviewContract.FriendType, val currentUserId: String) : RecyclerView.Adapter<BaseHolder>() {
    init {
        // RecyclerView throws if stable ids are switched on after an observer is registered, so
        // this must run in init.
        setHasStableIds(true)
    }

    /**
     * viewType is ignored, so every holder this adapter creates is of the same kind, chosen only
     * by friendType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            when (friendType) {
                FriendsOverviewContract.FriendType.FRIEND -> {
                    // Passing parent with attach set to false applies the parent's layout params
                    // but leaves attaching to RecyclerView.
                    FriendHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_friend, parent, false))
                }
                FriendsOverviewContract.FriendType.SUGGESTION -> {
                    // Each action listener gets its own integer code plus this adapter, so one
                    // listener class can serve both buttons.
                    SuggestionHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_friend_suggestion, parent, false),
                            FriendActionListener(2, this),
                            FriendActionListener(3, this))
                }
                FriendsOverviewContract.FriendType.REQUEST -> {
                    RequestHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_friend_offer, parent, false),
                            FriendActionListener(0, this),
                            FriendActionListener(1, this))
                }
            }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        // position must lie within friends.size, which getItemCount keeps true.
        val friend = friends[position]
        holder.bind(friend)

        // A null user id never equals the non-null currentUserId, so such rows are never
        // highlighted.
        if (friend.friendsUser.id.equals(currentUserId)) {
            // Holders without a containerView are skipped; the animator is created from the row's
            // own context.
            holder.containerView?.let { FriendHighlightingUtil.highlightView(it, FriendHighlightingUtil.createHighlightAnimator(it.context)) }
        }

        // a friendship status of 4 marks a suggestion whose request has already been sent
        if (holder is SuggestionHolder && friend.friendship?.status == 4) {
            holder.updateState(FriendsOverviewContract.FriendSuggestionState.SUCCESS)
        }
    }

    override fun getItemCount() = friends.size

    /**
     * An id stays stable only while the same user keeps the same hashCode, and users with equal
     * hash codes share an id.
     */
    override fun getItemId(position: Int) = friends[position].friendsUser.hashCode().toLong()
}
