/*
 * Pairs a child item model with the LatteDisplayContext it is shown in; a registration's
 * flowFactory emits lists of these.
 */
package com.lorvidex.latte.compose

import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty

data class ChildLatteItemModel<T : BaseOverridableProperty>(
    val item: LatteItemModel<T>,
    val context: LatteDisplayContext,
)
