package com.lorvidex.latte.repeater

import kotlinx.coroutines.flow.Flow

/**
 * List bindings result.
 */
data class LatteListResult(
    val listBindingPrefix: String?,
    val listItems: Flow<List<ListItemData>?>
)
