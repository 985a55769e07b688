/*
 * Binds a SectionItem to a header row: the label, and a call-to-action button that is shown only
 * when the item is expanded and whose taps go to an optional listener.
 */
package com.dradatro.android.friends.view.adapter.viewHolder

import android.view.View
import android.widget.TextView

import com.dradatro.android.friends.R
import com.dradatro.android.friends.presenter.items.ListItem
import com.dradatro.android.friends.presenter.items.SectionItem
import com.dradatro.android.ui.components.button.RtButton

class SectionViewHolder(
        itemView: View,
        private val listener: ((SectionItem) -> Unit)?
) : BaseViewHolder(itemView) {
    /**
     * Stays -1, the position that selects the unformatted title.
     */
    private val currentSection = -1

    override fun bindItem(item: ListItem, selected: Boolean) {
        with(itemView) {
            // Any ListItem other than SectionItem throws ClassCastException here.
            val sectionItem = item as SectionItem
            // the plain title is shown for the default position, otherwise the position is formatted into it
            if(sectionItem.position == currentSection) {
                findViewById<TextView>(R.id.itemSectionLabel).text = context.getText(sectionItem.titleRes)
            } else {
                // For example, position 3 is passed into String.format on the title string, while
                // -1 shows the text as is.
                findViewById<TextView>(R.id.itemSectionLabel).text = String.format(context.getString(sectionItem.titleRes), sectionItem.position)
            }

            val itemSectionCTA = findViewById<RtButton>(R.id.itemSectionCTA)
            if(sectionItem.expanded) {
                itemSectionCTA.visibility = View.VISIBLE
            } else {
                itemSectionCTA.visibility = View.GONE
            }

            // The listener is set again on every bind so a recycled row reports its current item,
            // and a null listener makes the tap do nothing.
            itemSectionCTA.setOnClickListener {
                listener?.invoke(sectionItem)
            }
        }
    }

}
