/*
 * Bundles a Latte item with the display context, observable properties, binding states and child
 * models it is shown with. Children are themselves resolved models, so one of these can hold a
 * whole nested tree.
 */
package com.lorvidex.latte.compose

import androidx.compose.runtime.State
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.util.compose.constantState

data class ResolvedLatteItemModel<T : BaseOverridableProperty>(
    val item: LatteItemModel<T>,
    val context: LatteDisplayContext,
    val properties: State<LattePropertiesModel>,
    val resolvedBindings: Map<BindableValue, State<Any>>,
    val resolvedChildren: List<ResolvedLatteItemModel<*>>
) {

    companion object {
        /**
         * Empty fallback with default item and context, constant default properties, and no
         * bindings or children.
         */
        val DEFAULT = ResolvedLatteItemModel(
            item = LatteItemModel(),
            context = LatteDisplayContext(),
            properties = constantState(LattePropertiesModel()),
            resolvedBindings = mapOf(),
            resolvedChildren = listOf()
        )
    }
}
