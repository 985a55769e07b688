/*
 * Inflates the given layout into a RecyclerView holder without attaching it to the parent. It
 * offers an empty bind that subclasses can override and keeps an optional click handler for them.
 */
package com.dradatro.android.events.features.view.pagination

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.events.data.BaseEvent

open class LayoutViewHolder(parent: ViewGroup,
							@LayoutRes layout: Int,
							protected val onClick: ((BaseEvent) -> Unit)?) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {
	open fun bind(event: BaseEvent) {}

	companion object {
		val DIFF_CALLBACK: DiffUtil.ItemCallback<BaseEvent> = object : DiffUtil.ItemCallback<BaseEvent>() {
			// Two rows are the same event when their ids match, and their content is unchanged
			// only when the events are equal.
			override fun areItemsTheSame(oldItem: BaseEvent, newItem: BaseEvent) = oldItem.id == newItem.id
			override fun areContentsTheSame(oldItem: BaseEvent, newItem: BaseEvent) = oldItem == newItem
		}
	}
}
