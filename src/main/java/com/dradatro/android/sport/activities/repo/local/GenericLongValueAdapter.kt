/*
 * Wraps two conversion lambdas into a Gson serializer and deserializer that write a value of T as
 * a plain JSON number and read it back.
 */
package com.dradatro.android.sport.activities.repo.local

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class GenericLongValueAdapter<T>(
    private val toJsonValue: (value: T) -> Long,
    private val fromJsonValue: (value: Long) -> T
) : JsonDeserializer<T>, JsonSerializer<T> {
    /**
     * Reads the element with asLong, so a JSON object or array here throws.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): T = fromJsonValue(json.asLong)

    override fun serialize(
        src: T,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = context.serialize(toJsonValue(src))
}
