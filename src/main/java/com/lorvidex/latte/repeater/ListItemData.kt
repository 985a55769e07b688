package com.lorvidex.latte.repeater

import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.repeater.providers.LatteListProvider

/**
 * List item data containing [LatteBindingsProvider] and [id].
 *
 * This is used to wrap the data bindings and prefix necessary for a single list item.
 *
 * @property bindings - [LatteBindingsProvider]
 * @property nestedLists - [LatteListProvider]
 * @property id the prefix to prepend to the layout item element IDs to get a unique item ID.
 *
 */
data class ListItemData(
    val bindings: LatteBindingsProvider?,
    val nestedLists: LatteListProvider?,
    val id: String?
)
