/*
 * Binds one inbox message into a Groupie list row, using the welcome layout for WELCOME messages
 * and the common layout for every other type. A click anywhere on the row passes the message's
 * deep link and type to the callback supplied by the list. Non-welcome rows also get an icon, a
 * relative received-at text built from count-dependent string resources, an avatar loaded from a
 * URL or a fallback logo, and a pin marker.
 */
package com.dradatro.android.notificationinbox.inbox.list

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.notificationinbox.R
import com.dradatro.android.notificationinbox.model.InboxMessage
import com.dradatro.android.notificationinbox.model.InboxMessageType
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class CommonItem(val message: InboxMessage, private val onItemClick: (deepLink: String?, type: InboxMessageType) -> Unit) :
    Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val containerView: View = viewHolder.containerView
        containerView.setOnClickListener {
            onItemClick(message.deepLink, message.type)
        }

        // The title view id depends on the inflated layout; when item_common_title is absent, the
        // title goes into item_error_title instead.
        if (containerView.findViewById<TextView>(R.id.item_common_title) != null) {
            containerView.findViewById<TextView>(R.id.item_common_title).text = message.title
        } else {
            containerView.findViewById<TextView>(R.id.item_error_title).text = message.title
        }

        // Welcome rows get only the title and the click handler; every view looked up below exists
        // only in the common layout.
        if (message.type != InboxMessageType.WELCOME) {
            val context = containerView.context

            // An explicit icon name takes priority: when iconName is set, only a tag match counts,
            // otherwise the first entry with the same message type is used; if nothing matches,
            // the bell icon is shown.
            val enumValue = MessageTypeToIcon.values()
                .firstOrNull { if (message.iconName != null) it.tag == message.iconName else it.messageType == message.type }
            enumValue?.iconRes?.let {
                containerView.findViewById<ImageView>(R.id.item_common_icon).setImageResource(it)
            } ?: run {
                containerView.findViewById<ImageView>(R.id.item_common_icon).setImageResource(R.drawable.ic_bell)
            }

            // Cleared first because rows can be recycled, so a message without receivedAt must not
            // keep another message's time text.
            containerView.findViewById<TextView>(R.id.item_common_received_at).text = null
            message.receivedAt?.let {
                val (period, value) = it
                val translation = period.translation
                // Chooses the string by count: 1 uses oneResId, up to 5 (including zero or
                // negative) uses fewResId, and above 5 uses manyResId. An id of -1 means no such
                // string and falls back, e.g. value 3 with fewResId -1 uses manyResId. The count
                // is also passed as the format argument.
                val resId = if (value == 1) translation.oneResId.takeIf { id -> id != -1 } ?: translation.fewResId
                else if (value <= 5) translation.fewResId.takeIf { id -> id != -1 } ?: translation.manyResId
                else translation.manyResId.takeIf { id -> id != -1 } ?: translation.fewResId
                containerView.findViewById<TextView>(R.id.item_common_received_at).text =
                    context.resources.getString(resId, value)
            }

            val imageUrl = message.imageUrl
            if (imageUrl != null) {
                val image = containerView.findViewById<ImageView>(R.id.item_common_image)
                // Tint and background are reset because the fallback branch sets them on this same
                // view, which may be recycled.
                image.imageTintList = null
                image.background = null
                val imageBuilder = ImageBuilder(image.context)
                imageBuilder.url = imageUrl
                imageBuilder.transformations.add(CircleCrop())
                RtImageLoader.loadImage(imageBuilder).into(image)
            } else {
                containerView.findViewById<ImageView>(R.id.item_common_image).imageTintList =
                    ColorStateList.valueOf(
                        context.getColor(
                            R.color.white
                        )
                    )
                containerView.findViewById<ImageView>(R.id.item_common_image)
                    .setBackgroundResource(R.drawable.background_logo)
                containerView.findViewById<ImageView>(R.id.item_common_image)
                    .setImageResource(R.drawable.ic_adidas)
            }


            // Visibility is set in both branches so a recycled row never keeps a stale pin.
            if (message.isPinned) {
                containerView.findViewById<ImageView>(R.id.item_common_pin).imageTintList =
                    ColorStateList.valueOf(
                        context.getColor(
                            R.color.orange
                        )
                    )
                containerView.findViewById<ImageView>(R.id.item_common_pin).visibility = View.VISIBLE
            } else {
                containerView.findViewById<ImageView>(R.id.item_common_pin).visibility = View.GONE
            }
        }
    }

    override fun getLayout(): Int {
        return if (message.type == InboxMessageType.WELCOME) R.layout.item_welcome
        else R.layout.item_common
    }
}
