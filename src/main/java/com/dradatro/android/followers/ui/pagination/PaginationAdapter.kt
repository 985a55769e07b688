/*
 * Adapts a paged list of payloads to a RecyclerView, with header rows placed before content rows.
 * A LivePagedListBuilder over a data source factory supplies the pages, and each emitted list is
 * submitted while the owner's lifecycle allows. The view type is each payload's index, and
 * onCreateViewHolder uses it to pick a header, the content section or a placeholder layout. Differ
 * compares payload items using the per-class differs supplied by the caller.
 */
package com.dradatro.android.followers.ui.pagination

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.followers.R

@Suppress("UNCHECKED_CAST")
class PaginationAdapter<K>(
        owner: LifecycleOwner,
        private val headers: List<PaginationHeader<*, out PaginationViewHolder<*>>>,
        private val content: PaginationContent<*, out PaginationViewHolder<*>, K>,
        pageSize: Int,
        private val recyclerView: RecyclerView,
        differs: Map<Class<*>, PaginationDiffer<*>>
) : PagedListAdapter<PaginationPayload<Any>, RecyclerView.ViewHolder>(Differ(differs as Map<Class<*>, PaginationDiffer<Any>>)) {

    /**
     * Built once in init from the factory and page size; clearPlaceholders reaches the active data
     * source through its current value.
     */
    private val pagedList: LiveData<PagedList<PaginationPayload<Any>>>
    private var pendingCallback: Runnable? = null
    /**
     * Subtracted from the paged list's size in getItemCount.
     */
    private var placeholderCount = 0

    init {
        pagedList = LivePagedListBuilder(PaginationDataSourceFactory<K>(this, headers, content), pageSize).build()
        // Any pending callback runs after submitList and is then cleared, so it runs at most once.
        pagedList.observe(owner, Observer { submitList(it); pendingCallback?.run(); pendingCallback = null })
    }

    override fun onCurrentListChanged(
            previousList: PagedList<PaginationPayload<Any>>?,
            currentList: PagedList<PaginationPayload<Any>>?
    ) {
        // Rebinds every row on screen when the list is swapped; for example, first 3 and last 7
        // give a range of 5 rows starting at 3.
        recyclerView.layoutManager.let {
            if (it is LinearLayoutManager) {
                val first = it.findFirstVisibleItemPosition()
                val last = it.findLastVisibleItemPosition()
                notifyItemRangeChanged(first, last + 1 - first)
            }
        }
    }

    // Resets the hidden item count and invalidates the current data source so paging reloads
    fun clearPlaceholders() {
        placeholderCount = 0
        (pagedList.value?.dataSource as? PaginationDataSource<*, *>)?.let {
            // Locking the data source keeps the factory flag reset and the invalidation together
            // for other code synchronized on the same object.
            synchronized(it) {
                it.dataSourceFactory.invalidated = false
                it.invalidate()
            }
        }
    }

    fun <T> updateItem(position: Int, updater: T.() -> Unit) {
        // T is not checked here; a mismatched type fails only when the updater uses the item.
        getItem(position)?.let {
            (it.item as T).updater()
            // The item changes in place and no new list is submitted, so every row is told to
            // rebind.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = super.getItemCount() - placeholderCount
    /**
     * The view type is the payload's index. A null item maps to -1, which becomes a placeholder
     * row.
     */
    override fun getItemViewType(position: Int) = getItem(position)?.index ?: -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PaginationViewHolder<Any>).let { h -> getItem(position)?.let { h.bind(position, it.item) } }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when {
        // With two headers, types 0 and 1 map to those headers and type 2 or higher maps to
        // content.
        viewType < 0 -> PaginationViewHolder<Any>(LayoutInflater.from(parent.context).inflate(R.layout.list_item_connection_management_placeholder, parent, false))
        viewType < headers.size -> headers[viewType].createViewHolder(parent)
        else -> content.createViewHolder(parent)
    }

    class Differ(private val differs: Map<Class<*>, PaginationDiffer<Any>>) : DiffUtil.ItemCallback<PaginationPayload<Any>>() {
        /**
         * When both items are non-null, they match only if they share a class and that class's
         * differ agrees, or, with no differ, if they are equal. When either item is null, they
         * match only if both are null.
         */
        override fun areItemsTheSame(oldItem: PaginationPayload<Any>, newItem: PaginationPayload<Any>): Boolean =
                oldItem.item?.let { o -> newItem.item?.let { n -> o::class == n::class && (differs[o::class.java]?.areItemsTheSame(o, n) ?: (o == n)) } } ?: (oldItem.item == newItem.item)
        /**
         * Items are treated as unchanged if they are equal, or if they share a class and the
         * differ does not return false; a class with no differ counts as unchanged.
         */
        override fun areContentsTheSame(oldItem: PaginationPayload<Any>, newItem: PaginationPayload<Any>): Boolean =
                oldItem.item == newItem.item || (oldItem.item::class == newItem.item::class && differs[oldItem.item::class.java]?.areContentsTheSame(oldItem.item, newItem.item) != false)
    }

}
