/*
 * Gson adapter that stores any type T as a single JSON number, using a pair of caller-supplied
 * conversion functions.
 */
package com.dradatro.android.sport.activities.persistence.database

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * The two functions should be inverses, such as InstantToMillis and MillisToInstant, so that a
 * value survives a write followed by a read.
 */
internal class GenericLongValueAdapter<T>(
    private val toJsonValue: (T) -> Long,
    private val fromJsonValue: (Long) -> T
) : JsonDeserializer<T>, JsonSerializer<T> {
    /**
     * The element is read with asLong, so the stored JSON must be a single numeric value.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): T =
        fromJsonValue(json.asLong)

    override fun serialize(
        src: T,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement =
        context.serialize(toJsonValue(src))
}
