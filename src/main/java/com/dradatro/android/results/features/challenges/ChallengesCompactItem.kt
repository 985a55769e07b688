/*
 * A Groupie list item that shows the compact challenges card from item_challenges_compact. Binding
 * does nothing, so the item never sets what the card displays.
 */
package com.dradatro.android.results.features.challenges

import android.content.Context
import android.view.View
import com.dradatro.android.challenges.features.compactview.progresscard.view.ChallengeProgressCardView
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ItemChallengesCompactBinding
import com.xwray.groupie.viewbinding.BindableItem

class ChallengesCompactItem(val context: Context) : BindableItem<ItemChallengesCompactBinding>() {

    override fun getLayout() = R.layout.item_challenges_compact

    override fun bind(viewBinding: ItemChallengesCompactBinding, position: Int) {
        //no  op
    }

    /**
     * The layout's root view must be a ChallengeProgressCardView, or this cast throws
     * ClassCastException when Groupie creates the binding.
     */
    override fun initializeViewBinding(view: View) = ItemChallengesCompactBinding.bind(view as ChallengeProgressCardView)
}
