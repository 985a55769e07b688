/*
 * Holds recycler settings, with scrollPosition bound through the Binding qualifier, and merges an
 * override model onto this one.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.lorvidex.latte.models.properties.OverridableProperty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteRecyclerModel(
    val columns: Int?,
    val paginatedScroll: Boolean?,
    val disableTouch: Boolean?,
    @Binding("scrollPosition")
    val scrollPosition: BindableValue?,
    val lastItemLoadRepeaterId: String? = null,
) : OverridableProperty<LatteRecyclerModel> {
    /**
     * Each field takes o's value when it is non-null and otherwise keeps this one's. A null o
     * yields a copy of this, and o can never clear a set field back to null. Example: columns 2
     * merged with o.columns 3 gives 3.
     */
    override fun merge(o: LatteRecyclerModel?): LatteRecyclerModel {
        val model = o as LatteRecyclerModel?
        return LatteRecyclerModel(
            model?.columns ?: columns,
            model?.paginatedScroll ?: paginatedScroll,
            model?.disableTouch ?: disableTouch,
            model?.scrollPosition ?: scrollPosition,
            model?.lastItemLoadRepeaterId ?: lastItemLoadRepeaterId
        )
    }
}
