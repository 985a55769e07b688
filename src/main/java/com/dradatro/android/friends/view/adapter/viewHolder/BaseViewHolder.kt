/*
 * Keeps the bound item for a row and, if given a listener, reports row taps with it. bindItem must
 * run before any tap, because item is lateinit and reading it earlier throws.
 */
package com.dradatro.android.friends.view.adapter.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.friends.presenter.items.ListItem

abstract class BaseViewHolder(
    view: View,
    onItemClickListener: ((ListItem) -> Unit)? = null) : RecyclerView.ViewHolder(view) {

    lateinit var item: ListItem

    init {
        view.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }

    open fun bindItem(item: ListItem, isHighlighted: Boolean = false) {
        this.item = item
    }
}
