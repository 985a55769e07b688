/*
 * Adapts two fixed item lists to DiffUtil's position-based callback: each position is looked up in
 * its list and the pair is handed to SuggestionsDiffItemCallback, so both diff styles share one
 * identity and content rule.
 */
package com.dradatro.android.followers.discovery.view

import androidx.recyclerview.widget.DiffUtil

internal class SuggestionsDiffCallback(
    private val oldItems: List<ItemContent>,
    private val newItems: List<ItemContent>,
) : DiffUtil.Callback() {

    /**
     * Has no fields, so one instance serves every comparison.
     */
    private val itemCallback = SuggestionsDiffItemCallback()

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        itemCallback.areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        itemCallback.areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
}
