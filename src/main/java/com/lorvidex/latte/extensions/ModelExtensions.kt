/*
 * Builds binding models from raw strings and resolves an item's bindable values to plain text when
 * their binding has no tokens.
 */
package com.lorvidex.latte.extensions

import com.lorvidex.latte.bindings.parseBindings
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.BindingModel

internal fun String?.toBindingModel(): BindingModel {
    // A null string, or one that parseBindings returns null for, gives an empty token list.
    val parsedModels = parseBindings(this)?.toList().orEmpty()
    return BindingModel(
        tokens = parsedModels,
        originalString = this
    )
}

/**
 * Returns null when the item has no binding for this id, or when that binding contains tokens.
 */
internal fun BindableValue.resolveStaticValue(item: LatteItemModel<*>): String? {
    val model = item.inModelBindings[id] ?: return null
    return model.getStaticValue()
}

/**
 * A binding with no tokens counts as static text. Its original string may itself be null.
 */
internal fun BindingModel.getStaticValue(): String? {
    return if (tokens.isEmpty()) originalString else null
}
