/*
 * Declares one lookup that maps an adapter position to the item model shown there, or null.
 */
package com.lorvidex.latte.views.recycler

import com.lorvidex.latte.models.LatteItemModel

interface LatteRecyclerSection {
    fun getItemModel(position: Int): LatteItemModel<*>?
}
