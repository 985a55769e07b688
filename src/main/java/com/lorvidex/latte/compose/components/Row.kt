/*
 * Models a list row: either one sticky item or several items.
 */
package com.lorvidex.latte.compose.components

internal sealed class Row(val key: String?) {
    class Sticky(key: String?, val stickyItem: RowItem.Latte) : Row(key)
    class Normal(key: String?, val items: List<RowItem>) : Row(key)
}
