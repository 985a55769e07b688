/*
 * A Groupie item that hosts the compact history card and connects its view to a presenter that
 * lives across binds. On bind, the history view is treated as the contract View, attached to the
 * presenter and given the presenter back. On unbind, the presenter is detached. Because attaching
 * starts a refresh, every bind reloads the card's data.
 */
package com.dradatro.android.results.features.history.compact

import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ItemHistoryCompactBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import login.listeners.ItemClickListener

class HistoryCompactItem(
        private val presenter: HistoryCompactContract.Presenter
) : BindableItem<ItemHistoryCompactBinding>() {

    override fun bind(viewBinding: ItemHistoryCompactBinding, position: Int) {
        (viewBinding.historyView as HistoryCompactContract.View).let {
            // Attaches before setPresenter. onViewAttached starts a load whose results are
            // delivered to this view.
            presenter.onViewAttached(it)
            it.setPresenter(presenter)
        }
        // The card's header button ("show all") opens the history list.
        viewBinding.rootView.setOnCtaClickListener(ItemClickListener(viewBinding.historyView, 23))
    }

    override fun initializeViewBinding(view: View): ItemHistoryCompactBinding {
        return ItemHistoryCompactBinding.bind(view)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemHistoryCompactBinding>) {
        super.unbind(viewHolder)
        // Detaching disposes the presenter's subscription, so a recycled card stops receiving
        // results.
        presenter.onViewDetached()
    }

    override fun getLayout(): Int = R.layout.item_history_compact
}
