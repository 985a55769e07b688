package com.dradatro.android.properties.accessor

import com.dradatro.android.properties.accessor.mapping.PropertyMappingHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.reflect.KClass

/**
 * Special serialization for Lists.
 * Internally stored as a single String Value in our storage. Concatenates List with a separator.
 */
class ListPropertyAccessor<T : Any> constructor(private val elementType: KClass<T>, val wrapped: DefaultPropertyAccessor<String>) :
    MutableProperty<List<T>> {

    // Separator placed between the serialized list entries.
    private val separator = "#!!\$_\$!!#"

    override fun flow(): Flow<List<T>> {
        return wrapped.flow().map { listString -> parseList(listString) }
    }

    override operator fun invoke(): List<T> {
        return parseList(wrapped())
    }

    override fun write(value: List<T>) {
        // An element whose text contains the separator comes back as several entries.
        val joined = value.joinToString(separator) { PropertyMappingHelper.toText(it, elementType) }
        wrapped.write(joined)
    }

    private fun parseList(listString: String): List<T> {
        return listString.split(separator)
            .filter { it.isNotBlank() }.map {
                // Blank entries are dropped. An empty list is stored as "", which splits into one
                // blank entry and reads back as an empty list. Blank elements are lost on read.
                val entry = PropertyMappingHelper.fromString(it, elementType) as T
                entry
            }
    }
}
