/*
 * Base adapter for sliding cards; subclasses supply the layout for each view type, the identity
 * and content checks, and the binding. New lists go through DiffUtil, and each content view is
 * wrapped in a shared card frame. The click listener is attached at bind time, so one set later
 * only takes effect after a rebind.
 */
package com.dradatro.android.ui.components.slidingcards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R

abstract class SlidingCardsBaseEmptyAdapter<ITEM> :
    RecyclerView.Adapter<SlidingCardsBaseEmptyAdapter.CardViewHolder<ITEM>>() {
    var onCardClickedListener: OnCardClickedListener<ITEM>? = null
    protected val items: MutableList<ITEM> = mutableListOf()

    /**
     * Diffs without detecting moves.
     */
    fun submitItems(newItems: List<ITEM>) {
        submitItemsWithDiff(newItems, false)
    }

    fun submitItemsWithDiff(newItems: List<ITEM>, detectMoves: Boolean) {
        // Runs on the calling thread, and the callback reads the old items, so the diff must be
        // computed before the list is replaced.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return items.size
            }

            override fun getNewListSize(): Int {
                return newItems.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return this@SlidingCardsBaseEmptyAdapter.areItemsTheSame(items[oldItemPosition], newItems[newItemPosition])
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return this@SlidingCardsBaseEmptyAdapter.areContentsTheSame(items[oldItemPosition], newItems[newItemPosition])
            }
        }, detectMoves)
        // The list is swapped before dispatch, so the notifications run against the new contents.
        items.clear()
        items.addAll(newItems)
        diff.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    @LayoutRes
    protected abstract fun getItemLayoutRes(viewType: Int): Int

    protected abstract fun areItemsTheSame(oldItem: ITEM, newItem: ITEM): Boolean

    protected abstract fun areContentsTheSame(oldItem: ITEM, newItem: ITEM): Boolean

    protected abstract fun bindItem(item: ITEM, holder: CardViewHolder<ITEM>)

    override fun onBindViewHolder(holder: CardViewHolder<ITEM>, position: Int) {
        items[position].let { item ->
            bindItem(item, holder)

            onCardClickedListener?.let { listener ->
                holder.itemView.setOnClickListener {
                    listener.onCardClicked(item)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
        CardViewHolder<ITEM> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflated with parent to get layout params but not attached; content goes inside it.
        val cardParent = layoutInflater.inflate(
            R.layout.list_item_sliding_card,
            parent,
            false
        ) as? FrameLayout
        val content = layoutInflater.inflate(getItemLayoutRes(viewType), parent, false)
        cardParent?.addView(content)
        return CardViewHolder(cardParent as View, content)
    }

    /**
     * itemView is the card frame, and itemContent is the subclass layout that bindItem fills.
     */
    open class CardViewHolder<ITEM>(
        itemView: View,
        val itemContent: View
    ) : RecyclerView.ViewHolder(itemView)

    fun interface OnCardClickedListener<ITEM> {
        fun onCardClicked(it: ITEM)
    }
}
