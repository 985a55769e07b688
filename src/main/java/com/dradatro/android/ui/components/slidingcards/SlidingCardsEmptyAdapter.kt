/*
 * Fixes every card to one layout resource and routes the base class's bindItem to bindContent,
 * wrapping the base holder's itemView and itemContent in a new CardViewHolder whose contentView is
 * that content.
 */
package com.dradatro.android.ui.components.slidingcards

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A template for empty sliding card implementations.
 */
abstract class SlidingCardsEmptyAdapter<ITEM> : SlidingCardsBaseEmptyAdapter<ITEM>() {

    abstract val layoutResId: Int

    abstract fun bindContent(item: ITEM, holder: CardViewHolder<ITEM>)

    final override fun getItemLayoutRes(position: Int): Int = layoutResId

    /**
     * A new wrapper is made on each bind and is not kept.
     */
    final override fun bindItem(item: ITEM, holder: SlidingCardsBaseEmptyAdapter.CardViewHolder<ITEM>) =
        bindContent(item, CardViewHolder(holder.itemView, holder.itemContent))

    class CardViewHolder<ITEM> constructor(itemView: View, val contentView: View) : RecyclerView.ViewHolder(itemView)
}
