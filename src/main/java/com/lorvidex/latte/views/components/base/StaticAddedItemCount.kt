/*
 * Fixed count of added children, set once at construction.
 */
package com.lorvidex.latte.views.components.base

data class StaticAddedItemCount(private val amountOfAddedItems: Int) : AddedItemCount {
    override fun getAmountOfAddedItems(): Int {
        return amountOfAddedItems
    }
}
