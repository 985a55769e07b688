package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindingModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.models.properties.OverridableProperty

/**
 * Latte item model contains the model props of an item
 *
 * @property common - props shared by all items.
 * @property component - model with properties for the specific widget.
 * @property states - models with properties for the specific item state.
 * @property inModelBindings - in model binding parameters
 */
data class LatteItemModel<T : BaseOverridableProperty>(
    val common: LatteCommonItemModel = LatteCommonItemModel(),
    val component: T? = null,
    val states: List<LatteStateModel<T>> = listOf(),
    val inModelBindings: Map<String, BindingModel> = mapOf()
) : OverridableProperty<LatteItemModel<T>> {
    /**
     * The cast is unchecked because overrideWith is not typed as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun merge(model: LatteItemModel<T>?): LatteItemModel<T> = LatteItemModel(
        common = common.merge(model?.common),
        component = component?.overrideWith(model?.component) as T? ?: model?.component,
        states = states,
        inModelBindings = run {
            // With no incoming bindings, this model's map is kept unchanged.
            val second = model?.inModelBindings ?: return@run inModelBindings
            val first = inModelBindings
            // The union of keys covers bindings present on either side.
            val allKeys = first.keys + second.keys
            allKeys.associateWith {
                val secondBindingModel = second[it]
                // An incoming binding wins only if its originalString is non-null; e.g. this {a:
                // X}, incoming {a: null-string, b: Y} gives {a: X, b: Y}, and a key with neither
                // gets an empty BindingModel.
                if (secondBindingModel?.originalString != null) {
                    secondBindingModel
                } else {
                    first[it] ?: BindingModel(tokens = listOf(), originalString = null)
                }
            }
        }
    )
}
