/*
 * Extends a paged list adapter with one extra trailing row that shows a loading or fullscreen
 * progress layout. loadState drives this row: 1 means loading, null or 0 mean error, and both add
 * the row, while any other value removes it. onNetworkStateChanged maps network status to these
 * states, and updateLoadState sends the matching insert, remove or change notification. The
 * view-type methods route the last position to a progress layout and every other position, as type
 * 42, to subclass holders.
 */
package com.dradatro.android.events.features.view.pagination

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.events.R
import com.dradatro.android.events.list.paging.NetworkState

abstract class PagedListLoadingAdapter<T, H : RecyclerView.ViewHolder>(callback: DiffUtil.ItemCallback<T>,
																	   val loadingViewType: Int = R.layout.list_item_progress,
                                                                       val fullscreenLoadingViewType: Int = R.layout.list_item_progress_fullscreen) : PagedListAdapter<T, RecyclerView.ViewHolder>(callback) {

	var loadState: Int? = null

	abstract fun onBindItem(holder: H, position: Int)

	abstract fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

	fun isLoading() = loadState != null && loadState == 1
	/**
	 * loadState starts as null, so a new adapter already reports an error row.
	 */
	fun isError() = loadState == null || loadState != null && loadState == 0

	open fun onNetworkStateChanged(networkState: NetworkState?) {
		when {
			networkState != null && networkState.status == 3L -> updateLoadState(0)
			networkState != null && networkState.status == 4L -> updateLoadState(1)
			else -> updateLoadState(2)
		}
	}

	fun updateLoadState(loadState: Int?) {
		val previousState = this.loadState
		val hadExtraRow = isLoading() || isError()
		this.loadState = loadState
		val hasExtraRow = isLoading() || isError()
		if (hadExtraRow != hasExtraRow) {
			// itemCount is read after the state change, so it no longer counts the extra row and
			// equals the removed row's index; with 10 items, going from state 1 to 2 removes
			// position 10.
			if (hadExtraRow) notifyItemRemoved(itemCount)
			else
				notifyItemInserted(itemCount - 1)
		} else if (hasExtraRow && previousState != loadState) {
			notifyItemChanged(itemCount - 1)
		}
	}

	override fun getItemCount() = super.getItemCount() + if (isError() || isLoading()) 1
	else 0

	override fun getItemViewType(position: Int): Int {
		return when {
			// The loading layout is used only on the last position, and in error state the last
			// position uses the fullscreen layout.
			isLoading() && position == itemCount - 1 -> loadingViewType
			isError() && position == itemCount - 1 -> fullscreenLoadingViewType
			else -> 42
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (getItemViewType(position) == 42)
			onBindItem(holder as H, position)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			42 -> onCreateItemViewHolder(parent)
			loadingViewType -> LayoutViewHolder(parent, loadingViewType, null)
            fullscreenLoadingViewType -> LayoutViewHolder(parent, fullscreenLoadingViewType, null)
			else -> throw IllegalArgumentException("unknown view type $viewType")
		}
	}
}
