/*
 * Groupie list item that connects the compact progress-picture card to a shared presenter. bind
 * attaches the presenter to the view inside the layout and sets the presenter back on that view.
 * unbind detaches it, so the presenter stops its query.
 */
package com.dradatro.android.results.features.garrivik.compact

import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ItemGarriVikCompactBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

internal class GarriVikCompactItem constructor(
    private val presenter: GarriVikCompactContract.Presenter
) : BindableItem<ItemGarriVikCompactBinding>() {
    /**
     * ItemGarriVikCompactBinding.bind in initializeViewBinding expects the views of this layout.
     */
    override fun getLayout(): Int = R.layout.item_progress_pics_compact

    override fun initializeViewBinding(
        view: View
    ): ItemGarriVikCompactBinding {
        return ItemGarriVikCompactBinding.bind(view)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemGarriVikCompactBinding>) {
        // The presenter is detached before the holder is released, so its subscription is cleared
        // while this view is still the attached one.
        presenter.onViewDetached()
        super.unbind(viewHolder)
    }

    override fun bind(viewBinding: ItemGarriVikCompactBinding, position: Int) {
        // Throws ClassCastException unless the layout's view implements
        // GarriVikCompactContract.View.
        val view = viewBinding.garriVikView as GarriVikCompactContract.View
        this.presenter.onViewAttached(view)

        view.presenter = this.presenter
        // The card's header button opens the progress pictures screen.
        viewBinding.rootView.setOnCtaClickListener { presenter.onViewAllClicked() }
    }
}
