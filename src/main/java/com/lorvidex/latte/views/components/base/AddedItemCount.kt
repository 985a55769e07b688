/*
 * Reports how many child views a rendering step inserted into a parent.
 */
package com.lorvidex.latte.views.components.base

interface AddedItemCount {
    fun getAmountOfAddedItems(): Int
}
