/*
 * Builds a resolved item model bound to one fixed display context, from already resolved children,
 * the source item and a pair of binding states.
 */
package com.lorvidex.latte.compose

import androidx.compose.runtime.State
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.bindings.BindableValue
import kotlin.Pair

internal class ResolvedItemFactory(private val context: LatteDisplayContext) {

    /**
     * The pair is split and reordered: its second part, the properties state, comes before its
     * first part, the binding map.
     */
    operator fun invoke(
        children: List<ResolvedLatteItemModel<*>>,
        item: LatteItemModel<*>,
        bindings: Pair<Map<BindableValue, State<Any>>, State<LattePropertiesModel>>
    ): ResolvedLatteItemModel<*> =
        ResolvedLatteItemModel(item, context, bindings.second, bindings.first, children)
}
