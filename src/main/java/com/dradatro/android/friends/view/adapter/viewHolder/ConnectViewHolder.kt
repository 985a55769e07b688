/*
 * Binds a ConnectItem's resources to the connect row: an icon image, a text, a subtext and an icon
 * tint, and hands the click listener to BaseViewHolder.
 */
package com.dradatro.android.friends.view.adapter.viewHolder

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.dradatro.android.friends.R
import com.dradatro.android.friends.presenter.items.ConnectItem
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.ui.components.imageview.RtImageView

class ConnectViewHolder(
        view: View,
        listener: (ListItem) -> Unit
) : BaseViewHolder(view, listener) {
    override fun bindItem(item: ListItem, selected: Boolean) {
        super.bindItem(item, selected)
        with(itemView) {
            // Each cast assumes only ConnectItem is bound here, so any other ListItem throws
            // ClassCastException; titleRes is used as the image resource.
            findViewById<RtImageView>(R.id.itemConnectIcon).setImageResource((item as ConnectItem).titleRes)
            findViewById<TextView>(R.id.itemConnectText).setText((item as ConnectItem).messageRes)
            findViewById<TextView>(R.id.itemConnectSubtext).setText((item as ConnectItem).buttonRes)
            // iconRes is resolved as a color through ContextCompat and laid over the icon set
            // above as a color filter.
            findViewById<RtImageView>(R.id.itemConnectIcon).setColorFilter(ContextCompat.getColor(itemView.context, (item as ConnectItem).iconRes))
        }
    }
}
