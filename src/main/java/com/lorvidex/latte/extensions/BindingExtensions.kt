/*
 * Reads and writes bound values for a resolved item model. Reads go through resolveValue, which
 * looks the BindableValue up in the model's resolvedBindings map, and the to-methods then convert
 * that value with TypeInterpreters; toColor also parses a hex string into a Compose Color.
 * setBinding writes a value back through the LatteBindingsProvider found in the model's context.
 */
package com.lorvidex.latte.extensions

import androidx.compose.ui.graphics.Color
import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.json.ColorJsonAdapter
import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.util.TypeInterpreters
import com.lorvidex.latte.util.dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A missing binding, a non-string value or an unparsable hex string each give null, not a default
 * color.
 */
internal fun <T : BaseOverridableProperty> BindableValue?.toColor(resolvedLatteItemModel: ResolvedLatteItemModel<T>): Color? =
    resolveValue(resolvedLatteItemModel)
        ?.let { TypeInterpreters.asString(it) }
        ?.let { ColorJsonAdapter.parseHexColor(it) }
        ?.let { Color(it.toInt()) }

internal fun <T : BaseOverridableProperty> BindableValue?.toNumber(resolvedLatteItemModel: ResolvedLatteItemModel<T>): Number? =
    resolveValue(resolvedLatteItemModel)?.let { TypeInterpreters.asNumber(it) }

internal fun <T : BaseOverridableProperty> BindableValue?.toText(resolvedLatteItemModel: ResolvedLatteItemModel<T>): String? =
    resolveValue(resolvedLatteItemModel)?.let { TypeInterpreters.asString(it) }

internal fun <T : BaseOverridableProperty> BindableValue?.resolveValue(model: ResolvedLatteItemModel<T>): Any? =
    model.resolvedBindings[this]?.value

internal fun <T : BaseOverridableProperty> ResolvedLatteItemModel<T>.setBinding(
    coroutineScope: CoroutineScope,
    bindableValue: BindableValue?,
    value: Any,
) {
    // Each missing piece below returns quietly, so nothing is launched.
    if (bindableValue == null) {
        return
    }
    val bindingsProvider = context[LatteBindingsProvider] ?: return
    val boundProperty = this.item.inModelBindings[bindableValue.id] ?: return
    // Only the first token's binding is updated, even if the property has more tokens.
    val binding = boundProperty.tokens.firstOrNull()?.binding ?: return
    // The update runs in a launched coroutine, so setBinding returns before the provider has
    // applied the value.
    coroutineScope.launch(dispatcher) {
        bindingsProvider.updateBinding(binding, value)
    }
}
