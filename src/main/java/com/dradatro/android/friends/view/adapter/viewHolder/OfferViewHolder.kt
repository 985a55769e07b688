/*
 * Binds a FriendItem into an incoming request row with accept and decline buttons and a highlight.
 * The init block gathers tap lambdas into a Callback, and the holder forwards taps to them. Each
 * tap passes the last bound friendItem, so bindItem must run before any tap.
 */
package com.dradatro.android.friends.view.adapter.viewHolder

import android.animation.ValueAnimator
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dradatro.android.friends.R
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.friends.presenter.items.FriendItem
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.friends.view.FriendHighlightingUtil
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.loadingimageview.LoadingImageView

class OfferViewHolder(
    view: View,
    init: Callback.() -> Unit) : BaseViewHolder(view) {
    lateinit var friendItem: FriendItem
    private val callback = Callback().apply(init)

    private val highlightAnimator: ValueAnimator = FriendHighlightingUtil.createHighlightAnimator(view.context)

    init {
        view.findViewById<RtButton>(R.id.itemRequestAccept).setOnClickListener {
            callback.onAcceptClicked?.invoke(friendItem)
            // This is called after onAcceptClicked on the same tap, so the accept handler runs
            // before the removal handler.
            callback.onAccepted?.invoke(friendItem)
        }
        view.findViewById<RtButton>(R.id.itemRequestDecline).setOnClickListener { callback.onDeclineClicked?.invoke(friendItem) }
        view.setOnClickListener { callback.onItemClicked?.invoke(friendItem) }
    }

    override fun bindItem(item: ListItem, isHighlighted: Boolean) {
        this.item = item
        friendItem = item as FriendItem
        // Button animation, colour, visibility and enabled state are reset on every bind, so a
        // recycled row starts the same way whatever changed them before.
        itemView.findViewById<RtButton>(R.id.itemRequestAccept).run {
            clearAnimation()
            setTextColor(Color.WHITE)
        }
        itemView.findViewById<RtButton>(R.id.itemRequestDecline).run {
            clearAnimation()
            visibility = View.VISIBLE
            isEnabled = true
        }
        itemView.findViewById<LoadingImageView>(R.id.itemRequestAvatar).loadImage(ImageBuilder.create(itemView.context).apply { url = friendItem.friend.friendsUser.avatarUrl; transformations.add(CircleCrop()) })
        itemView.findViewById<TextView>(R.id.itemRequestName).text = friendItem.friend.friendsUser.name
        // Row taps are off when the profile URL is empty, which overrides the clickability the
        // listener turned on.
        itemView.isClickable = !TextUtils.isEmpty(friendItem.friend.friendsUser.profileUrl)

        if (isHighlighted) {
            FriendHighlightingUtil.highlightView(itemView, highlightAnimator)
        } else {
            // Stops any highlight still running from the item bound before.
            highlightAnimator.end()
            FriendHighlightingUtil.setViewIsNotHighlighted(itemView)
        }
    }

    class Callback {
        var onAcceptClicked: ((FriendItem) -> Unit)? = null
        var onDeclineClicked: ((FriendItem) -> Unit)? = null
        var onAccepted: ((FriendItem) -> Unit)? = null
        var onItemClicked: ((FriendItem) -> Unit)? = null
    }
}
