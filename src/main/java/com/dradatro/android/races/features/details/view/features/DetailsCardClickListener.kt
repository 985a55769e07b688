/*
 * Forwards a click on a details card to the item's onItemSelected, wrapped in runWithClickDelay on
 * the clicked view; type 0 and every other type take this same path.
 */
package com.dradatro.android.races.features.details.view.features

import android.view.View
import com.dradatro.android.events.features.ui.extensions.runWithClickDelay

class DetailsCardClickListener(
        private val item: DetailsCardItem,
        private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> view.runWithClickDelay { item.onItemSelected() }
            else -> view.runWithClickDelay { item.onItemSelected() }
        }
    }
}
