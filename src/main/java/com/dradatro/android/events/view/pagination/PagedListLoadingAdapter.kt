/*
 * Extends a paged list adapter so that one extra progress row can follow the loaded items,
 * depending on network state. onNetworkStateChanged maps the state to loadState, setLoadState
 * tells RecyclerView whether that extra row appeared, vanished or changed, and getItemCount and
 * getItemViewType report it at the last position. Content positions are created and bound through
 * the abstract createItemViewHolder and bindItem, while progress rows use a bare LayoutViewHolder.
 */
package com.dradatro.android.events.view.pagination

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.events.R
import com.dradatro.android.events.list.paging.NetworkState

abstract class PagedListLoadingAdapter<T : Any, H : RecyclerView.ViewHolder>(
    callback: DiffUtil.ItemCallback<T>,
    @LayoutRes val progressViewType: Int = R.layout.list_item_progress,
    @LayoutRes val fullscreenProgressViewType: Int = R.layout.list_item_progress_fullscreen
) : PagedListAdapter<T, RecyclerView.ViewHolder>(callback) {

    companion object {
        /**
         * Content view type; onCreateViewHolder checks it before the two layout ids, so a layout
         * id equal to it would be built as content.
         */
        private const val TYPE_CONTENT = 42
    }

    // null or 0: fullscreen progress, 1: progress row after the items, any other value: no progress row
    private var loadState: Int? = null
    private val isLoading get() = loadState == 1

    private val isIdle get() = loadState == null || loadState == 0

    open fun onNetworkStateChanged(networkState: NetworkState?) {
        when {
            // Status 3 selects the fullscreen progress row and 4 the row after the items; any
            // other status, or a null state, hides the row.
            networkState?.status == 3L -> setLoadState(0)
            networkState?.status == 4L -> setLoadState(1)
            else -> setLoadState(2)
        }
    }

    private fun setLoadState(newState: Int?) {
        val prevState = loadState
        // Visibility has to be read before loadState changes, because isIdle and isLoading both
        // read that field.
        val wasIdleOrLoading = isIdle || isLoading
        loadState = newState
        val isIdleOrLoading = isIdle || isLoading

        if (wasIdleOrLoading == isIdleOrLoading) {
            if (isIdleOrLoading && prevState != newState) {
                notifyItemChanged(itemCount - 1)
            }
        } else {
            if (wasIdleOrLoading) {
                // itemCount already excludes the row, so its old position equals the new count:
                // with 10 items, going from 1 to 2 drops the count from 11 to 10 and removes
                // position 10.
                notifyItemRemoved(itemCount)
            } else {
                notifyItemInserted(itemCount - 1)
            }
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (isIdle || isLoading) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            isLoading && position == itemCount - 1 -> progressViewType
            // While idle, only the last position reports the fullscreen type.
            isIdle && position == itemCount - 1 -> fullscreenProgressViewType
            else -> TYPE_CONTENT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == TYPE_CONTENT) {
            // Content holders come from createItemViewHolder, which must return an H for this cast
            // to hold; progress rows skip binding.
            @Suppress("UNCHECKED_CAST")
            val h = holder as H
            bindItem(h, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CONTENT -> createItemViewHolder(parent)
            progressViewType -> LayoutViewHolder(parent, progressViewType, null)
            fullscreenProgressViewType -> LayoutViewHolder(parent, fullscreenProgressViewType, null)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    abstract fun bindItem(holder: H, position: Int)
    abstract fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
}
