package com.dradatro.android.events.ui.pagination

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.events.R
import com.dradatro.android.events.list.paging.NetworkState
import com.dradatro.android.events.list.paging.NetworkStatusInternal

abstract class PagedListLoadingAdapter<T : Any, H : RecyclerView.ViewHolder> (
    diffCallback: DiffUtil.ItemCallback<T>,
    private val progressViewType: Int = R.layout.list_item_progress,
    private val fullscreenProgressViewType: Int = R.layout.list_item_progress_fullscreen
) : PagedListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * View types are otherwise layout resource ids. This constant marks the third kind of row,
     * which subclasses create and bind.
     */
    private val LOADING_ITEM_TYPE = 42

    // We use this to determine if we have to show "fullscreen" loading or have to display a loading progress item at the end.
    // Can be 1 (loading), null (no state set), 0 (idle) or 2 (any other network state).
    var loadState: Int? = null

    fun isLoadingState(): Boolean = loadState == 1

    fun isIdleState(): Boolean = loadState == 0 || loadState == null

    fun updateFromNetworkState(networkState: NetworkState?) {

        // SUCCESS maps to idle (0) and LOADING to loading (1). Any other status, including a null
        // state, maps to 2.
        if (networkState?.internalStatus == NetworkStatusInternal.SUCCESS) {
            updateLoadState(0)
        } else if (networkState?.internalStatus == NetworkStatusInternal.LOADING) {
            updateLoadState(1)
        } else {
            updateLoadState(2)
        }
    }

    override fun getItemCount(): Int {
        // Idle and loading add one extra row. For example, 10 loaded items while loading gives 11
        // rows.
        return super.getItemCount() + if (isIdleState() || isLoadingState()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // While loading, only the last row is the progress row. While idle, only the last row
            // is fullscreen progress. All other rows use LOADING_ITEM_TYPE.
            isLoadingState() && position == (itemCount - 1) -> progressViewType
            isIdleState() && position == (itemCount - 1) -> fullscreenProgressViewType
            else -> LOADING_ITEM_TYPE
        }
    }

    fun updateLoadState(loadState: Int?) {
        val previousState = this.loadState

        // Must be read before the new state is assigned, because both checks read the field.
        val hadExtraRow = isLoadingState() || isIdleState()
        this.loadState = loadState

        val hasExtraRow = isLoadingState() || isIdleState()
        when {
            hadExtraRow != hasExtraRow -> {
                if (hadExtraRow) {
                    // itemCount already excludes the removed row, so it equals that row's index.
                    // For example, 10 items drops the count from 11 to 10 and removes index 10.
                    notifyItemRemoved(itemCount)
                } else {
                    notifyItemInserted(itemCount - 1)
                }
            }
            // The extra row stays but its kind may change, for example from idle to loading, so
            // the last row is redrawn.
            hasExtraRow && previousState != loadState -> notifyItemChanged(itemCount - 1)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only LOADING_ITEM_TYPE rows are bound here. Progress rows only show their layout.
        if (getItemViewType(position) == LOADING_ITEM_TYPE) {
            bindLoadingItem(holder as H, position)
        }
    }

    abstract fun bindLoadingItem(holder: H, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when {
            viewType == LOADING_ITEM_TYPE -> createLoadingViewHolder(parent)
            viewType == progressViewType -> LayoutViewHolder(parent, progressViewType, null)
            viewType == fullscreenProgressViewType -> LayoutViewHolder(parent, fullscreenProgressViewType, null)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }

    abstract fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
}
