/*
 * Creates a RecyclerView view holder whose item view is inflated from the given layout into its
 * parent without attaching it. It also holds one shared DiffUtil callback for Event lists.
 */
package com.dradatro.android.events.ui.pagination

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.network.events.domain.Event
import extensions.inflate

/**
 * View holder that inflates the given layout into its parent, and the diff callback for events.
 */
open class LayoutViewHolder(parent: ViewGroup, layout: Int, internal val onClick: ((Event) -> Unit)?) : RecyclerView.ViewHolder(parent.inflate(layout, parent, false)) {

    /**
     * Binds nothing by default; subclasses override it, and the item may be null.
     */
    open fun bind(item: Event?) = Unit

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Event>() {
            override fun areItemsTheSame(oldItem: Event, newItem: Event): Boolean {
                // Items count as the same only when the two Event objects are equal.
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Event, newItem: Event): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
