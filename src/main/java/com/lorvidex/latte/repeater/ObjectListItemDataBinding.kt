package com.lorvidex.latte.repeater

import android.net.Uri
import com.lorvidex.latte.repeater.providers.ObjectBindingsProvider
import kotlinx.coroutines.flow.Flow

/**
 * List item data binding for creating [ListItemData] from objects [T] the bindings provided.
 *
 * Each binding is represented by an entry in [getValueByBinding] like `"data.value" to { obj -> obj.getValue() }`.
 *
 * An additional optional nested list [getValueListByBinding] can be used in the same way.
 * The selector used in this case shall be a function returning a [Flow] of list data.
 *
 * Finally, an optional [ListItemData.id] can be provided through [idSelector].
 *
 * @property getValueByBinding pairs of binding keys and the corresponding value selectors based on the instance of [T].
 * @property getValueListByBinding pairs of nested list keys and their respective flow selectors.
 * @property idSelector the selector that determines the ID to be used for the item.
 */
class ObjectListItemDataBinding<T : Any>(
    vararg getValueByBinding: Pair<String, (T) -> Any?>,
    getValueListByBinding: List<Pair<String, T.(Uri?, Map<String, Any?>) -> Flow<List<ListItemData>>>>? = null,
    val idSelector: ((T) -> String)? = null,
) {
    /**
     * Bindings cache built from the pairs provided in [getValueByBinding].
     */
    private val bindingsByKey: HashMap<String, (T) -> Any?> =
        HashMap<String, (T) -> Any?>().apply { putAll(getValueByBinding) }

    /**
     * Nested list bindings cache built from the pairs provided in [getValueListByBinding].
     */
    private val listBindings: HashMap<String, T.(Uri?, Map<String, Any?>) -> Flow<List<ListItemData>>>? =
        getValueListByBinding?.toMap(HashMap())

    /**
     * Creates new [ListItemData] with bindings from the provided instance of [T].
     *
     * @param obj the instance of [T]
     */
    fun toListItemData(obj: T): ListItemData {
        // The same lookup maps, built once in this binding, are passed to the provider created for
        // every object, so each item only varies by its object.
        val bindingProvider = ObjectBindingsProvider(obj, bindingsByKey, listBindings)
        // One provider instance serves as both the flat bindings and the nested list source. The
        // id is null when no idSelector was given.
        return ListItemData(
            bindings = bindingProvider,
            nestedLists = bindingProvider,
            id = idSelector?.invoke(obj)
        )
    }
}
