/*
 * Binds a FriendItem into a friend row: avatar, name, an optional label, action and dismiss
 * buttons, a progress bar and a highlight. The init block gathers click lambdas once into a
 * Callback. Each tap passes the last bound friendItem, so bindItem must run before any tap.
 * bindItem sets the state of every view on each call, so a recycled holder keeps nothing from its
 * previous item.
 */
package com.dradatro.android.friends.view.adapter.viewHolder

import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.dradatro.android.friends.R
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.friends.view.FriendHighlightingUtil
import com.dradatro.android.network.social.data.domainobject.Friend
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.loadingimageview.LoadingImageView

class FriendshipViewHolder(
    view: View,
    init: Callback.() -> Unit) : BaseViewHolder(view) {

    lateinit var friend: Friend
    lateinit var friendItem: FriendItem
    /**
     * init runs against a fresh Callback, so any lambda it leaves unset stays null and its tap
     * does nothing.
     */
    private val callback = Callback().apply(init)

    private val highlightAnimator: ValueAnimator = FriendHighlightingUtil.createHighlightAnimator(view.context)

    init {
        view.findViewById<RtImageView>(R.id.itemFriendAction)
            .setOnClickListener { callback.onActionClicked?.invoke(friendItem) }
        view.findViewById<RtImageView>(R.id.itemFriendActionDismiss)
            .setOnClickListener { callback.onDismissClicked?.invoke(friendItem) }
        // This replaces the row listener that BaseViewHolder set, which was given no listener.
        view.setOnClickListener { callback.onItemClicked?.invoke(friendItem) }
    }

    override fun bindItem(item: ListItem, isHighlighted: Boolean) {
        friendItem = item as FriendItem
        friend = item.friend
        itemView.findViewById<LoadingImageView>(R.id.itemFriendAvatar).loadImage(ImageBuilder.create(itemView.context).apply { url = friend.friendsUser.avatarUrl; transformations.add(CircleCrop()) })
        itemView.findViewById<TextView>(R.id.itemFriendName).text = this.friend.friendsUser.name
        val status = friend.friendship?.status
        val requestSent = status == 4 && friend.friendship?.initiator == true
        // The sent-request label takes priority over sourceName; when neither applies, the label
        // is hidden.
        when {
            requestSent -> showLabel(itemView.context.getString(R.string.friend_request_sent))
            !TextUtils.isEmpty(item.sourceName) -> showLabel(item.sourceName)
            else -> itemView.findViewById<TextView>(R.id.itemFriendLabel).visibility = View.GONE
        }
        // A null status, or any status other than 2, 4 and 8, counts as active. Example: status 4
        // hides both buttons. An active, unselected item shows the action button, and shows
        // dismiss only when expanded. A selected item shows the progress bar instead.
        val itemIsActive = status != 2 && status != 4 && status != 8
        itemView.findViewById<RtImageView>(R.id.itemFriendAction).visibility =
                if (itemIsActive && !item.selected) View.VISIBLE else View.GONE
        itemView.findViewById<RtImageView>(R.id.itemFriendActionDismiss).visibility =
                if (itemIsActive && !item.selected && item.expanded) View.VISIBLE else View.GONE
        itemView.findViewById<ProgressBar>(R.id.itemFriendActionProgress).visibility =
                if (item.selected) View.VISIBLE else View.GONE

        // This overrides the clickability that setOnClickListener turned on, so rows without a
        // profile URL ignore row taps.
        itemView.isClickable = !TextUtils.isEmpty(friend.friendsUser.profileUrl)

        if (isHighlighted) {
            FriendHighlightingUtil.highlightView(itemView, highlightAnimator)
        } else {
            // Ending the animator stops a highlight started for an earlier item before this row is
            // reset to unhighlighted.
            highlightAnimator.end()
            FriendHighlightingUtil.setViewIsNotHighlighted(itemView)
        }
    }

    fun showLabel(text: String) {
        itemView.findViewById<TextView>(R.id.itemFriendLabel).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.itemFriendLabel).text = text
    }

    class Callback {
        var onItemClicked: ((item: FriendItem) -> Unit)? = null
        var onActionClicked: ((item: FriendItem) -> Unit)? = null
        var onDismissClicked: ((item: FriendItem) -> Unit)? = null
    }
}
