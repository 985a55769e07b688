/*
 * Inflates a layout into a RecyclerView holder that binds nothing by default, and supplies the
 * diff callback that matches BaseEvent items by id.
 */
package com.dradatro.android.events.view.pagination

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.events.data.BaseEvent

internal open class LayoutViewHolder(
    parent: ViewGroup,
    @LayoutRes layoutRes: Int,
    val onItemClick: ((BaseEvent) -> Unit)?,
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {

    /**
     * Empty by default; the paging adapter's progress rows use this class and are never bound.
     */
    open fun bind(event: BaseEvent) {
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<BaseEvent> = object : DiffUtil.ItemCallback<BaseEvent>() {
            override fun areItemsTheSame(oldItem: BaseEvent, newItem: BaseEvent): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: BaseEvent, newItem: BaseEvent): Boolean {
                // Relies on BaseEvent equality, so an item with the same id but changed data is
                // reported as changed rather than as moved.
                return oldItem == newItem
            }
        }
    }
}
