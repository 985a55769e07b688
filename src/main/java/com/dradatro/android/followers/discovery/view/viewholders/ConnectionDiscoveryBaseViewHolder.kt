/*
 * Gives every discovery list row holder a shared base whose bind fills that row from an
 * ItemContent.
 */
package com.dradatro.android.followers.discovery.view.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.followers.discovery.view.ItemContent

abstract class ConnectionDiscoveryBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(content: ItemContent)
}
