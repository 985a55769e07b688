package com.lorvidex.latte.repeater

import com.lorvidex.events.model.EventInGroup
import com.lorvidex.latte.repeater.providers.ObjectBindingsProvider
import com.lorvidex.latte.repeater.providers.RegexObjectBindingsProvider
import kotlin.text.Regex

/**
 * Regex list item data binding for creating [ListItemData] from objects [T] using the bindings provided.
 *
 * Each binding is represented by an entry in [bindingsByKey] like `"data.value" to { obj -> obj.getValue() }`.
 *
 * Bindings whose key matches a [Regex] in [regexBindings] are resolved by the corresponding selector.
 *
 * Finally, the [ListItemData.id] is provided through [idSelector].
 *
 * @property bindingsByKey a map containing binding keys and the corresponding value selectors based on the instance of [T].
 * @property regexBindings map of binding key patterns to their respective value selectors.
 * @property idSelector the selector that determines the ID to be used for the item.
 */
class RegexObjectListItemDataBinding<T : Any>(
    val bindingsByKey: Map<String, (T) -> Any?>,
    val regexBindings: Map<Regex, (List<String>, T) -> Any?>,
    val idSelector: ((T) -> String)?
) {
    /**
     * The casts to T are unchecked because of type erasure, so callers must pass events whose
     * runtime type matches T; a mismatch surfaces only when a selector uses the object.
     */
    @Suppress("UNCHECKED_CAST")
    fun toListItemData(obj: EventInGroup): ListItemData {
        // Regex bindings get no nested lists, so an empty list map is used here.
        val bindingsProvider = ObjectBindingsProvider(obj as T, bindingsByKey, emptyMap())
        val regexBindingsProvider = RegexObjectBindingsProvider(regexBindings, obj as T, bindingsProvider)
        // nestedLists is always null for regex-based items.
        return ListItemData(
            bindings = regexBindingsProvider,
            nestedLists = null,
            id = idSelector?.invoke(obj as T)
        )
    }
}
