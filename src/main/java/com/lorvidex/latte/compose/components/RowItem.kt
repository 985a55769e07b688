package com.lorvidex.latte.compose.components

import com.lorvidex.latte.compose.ResolvedLatteItemModel

internal sealed class RowItem(val index: Int) {
    class Latte(index: Int, val model: ResolvedLatteItemModel<*>) : RowItem(index)
    /**
     * Filler always reports index 0, and its constructor is protected.
     */
    class Filler protected constructor(): RowItem(0)
}
