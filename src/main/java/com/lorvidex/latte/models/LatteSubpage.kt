package com.lorvidex.latte.models

import com.squareup.moshi.JsonClass

/**
 * a subpage
 *
 * @property item the item of the subpage
 * @property id the id of the subpage
 * @property analytics the analytics data
 * @property template the subpage template
 * @property onLoad the data of the load action
 */
@JsonClass(generateAdapter = true)
data class LatteSubpage(
    val item: LatteItemModel<*>,
    val id: String,
    val analytics: LatteAnalytic?,
    val template: LatteData?,
    val onLoad: Map<String, Any?>?,
)
