/*
 * Pairs list items with an optional list binding prefix.
 */
package com.lorvidex.latte.repeater

data class LatteFlowListResult(
    val listBindingPrefix: String?,
    val listItems: List<ListItemData>,
)
