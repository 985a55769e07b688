/*
 * Pairs a list item index with an offset as an immutable value.
 */
package com.lorvidex.latte.compose.components

data class ListScrollPosition(
    val index: Int,
    val offset: Int
)
