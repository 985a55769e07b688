/*
 * Decides when two list entries are the same suggestion and when they look identical; identity is
 * the item class plus, for connection suggestions, the suggested user's guid, while contents use
 * equals.
 */
package com.dradatro.android.followers.discovery.view

import androidx.recyclerview.widget.DiffUtil

internal class SuggestionsDiffItemCallback : DiffUtil.ItemCallback<ItemContent>() {

    override fun areItemsTheSame(oldItem: ItemContent, newItem: ItemContent): Boolean =
        isSameSuggestion(oldItem, newItem)

    override fun areContentsTheSame(oldItem: ItemContent, newItem: ItemContent): Boolean = oldItem == newItem

    companion object {
        // Same item type and, for connection suggestions, the same suggested user.
        fun isSameSuggestion(oldItem: ItemContent, newItem: ItemContent): Boolean =
            oldItem::class == newItem::class &&
                    (oldItem !is ItemContent.ConnectionSuggestionItem ||
                            oldItem.suggestionUserGuid ==
                            (newItem as ItemContent.ConnectionSuggestionItem).suggestionUserGuid)
    }
}
