/*
 * Exposes a list-valued user property by storing it as one delimited string in a String property
 * whose default is empty. Writes map each element to text and join the pieces; reads, both one-off
 * and as a flow, split the stored string and map each piece back to the element type.
 */
package com.dradatro.android.user2.accessor

import com.dradatro.android.user2.accessor.mapping.MappingHelper
import com.dradatro.android.user2.datasource.UserLocalDataSource
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.map

internal class ListUserPropertyAccessor<T : Any>(
    key: String,
    private val valueType: KClass<T>,
    private val delimiter: String,
    userLocalDataSource: UserLocalDataSource
) : MutableUserProperty<List<T>> {

    private val rawProperty =
        DefaultUserPropertyAccessor(key, String::class, "", userLocalDataSource)

    override fun asFlow() = rawProperty.asFlow().map { parseList(it) }

    /**
     * The default empty string splits into a single blank entry, which parseList drops, so an
     * unset property reads as an empty list.
     */
    override fun invoke() = parseList(rawProperty())

    override fun isDefaultValue() = rawProperty.isDefaultValue()

    override fun set(value: List<T>) {
        // Elements that mapToString turns into null are dropped, so fewer entries than value holds
        // may be stored.
        val serializedList = value.mapNotNull { element ->
            MappingHelper.mapToString(element, valueType)
        }
        val serializedValue = serializedList.joinToString(delimiter)
        rawProperty.set(serializedValue)
    }

    // Blank entries and entries that fail to map are skipped.
    private fun parseList(raw: String): List<T> = raw.split(delimiter)
        .filterNot { it.isBlank() }
        .mapNotNull { element ->
            try {
                MappingHelper.mapToObject(element, valueType)
            } catch (e: Exception) {
                null
            }
        }
}
