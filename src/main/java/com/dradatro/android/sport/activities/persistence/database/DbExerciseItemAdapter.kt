/*
 * Gson adapter for the polymorphic DbExerciseItem: reading picks a concrete subclass from the JSON
 * "type" field and hands parsing back to Gson, while writing hands the whole object to Gson's
 * context.
 */
package com.dradatro.android.sport.activities.persistence.database

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.dradatro.android.sport.activities.persistence.database.features.DbExerciseItem
import java.lang.reflect.Type

class DbExerciseItemAdapter : JsonDeserializer<DbExerciseItem>, JsonSerializer<DbExerciseItem> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DbExerciseItem {
        val jsonObject = json.asJsonObject
        // Dispatch is on the exact string; any unlisted value, such as "Pause" or "rest", falls
        // through to DbUnknown instead of failing.
        return when (jsonObject.get("type").asString) {
            "repetition" -> context.deserialize(json, DbExerciseItem.DbRepetitionBasedExercise::class.java)
            "duration" -> context.deserialize(json, DbExerciseItem.DbDurationBasedExercise::class.java)
            "pause" -> context.deserialize(json, DbExerciseItem.DbPause::class.java)
            else -> context.deserialize(json, DbExerciseItem.DbUnknown::class.java)
        }
    }

    /**
     * Writing is delegated wholesale to the serialization context, so the output fields are
     * whatever Gson produces for the source object.
     */
    override fun serialize(
        src: DbExerciseItem,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = context.serialize(src)
}
