/*
 * Builds the SQLDelight column adapters and the shared Gson instance used to store values in this
 * package. Instant and Duration are kept as millisecond Long values both in columns and inside
 * JSON, so anything finer than a millisecond is lost on write. When reading JSON, Gson picks the
 * concrete DbExerciseItem subclass from each object's "type" field.
 */
package com.dradatro.android.sport.activities.repo.local

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.dradatro.android.sport.activities.repo.local.features.DbExerciseItem
import com.squareup.sqldelight.ColumnAdapter
import java.lang.reflect.Type
import java.time.Duration
import java.time.Instant

/**
 * Maps an Instant to epoch milliseconds; an Instant 1_500_000 nanoseconds after the epoch encodes
 * as 1 and decodes as exactly 1 ms after it.
 */
internal val instantAdapter = object : ColumnAdapter<Instant, Long> {
    override fun decode(databaseValue: Long): Instant = Instant.ofEpochMilli(databaseValue)

    override fun encode(value: Instant): Long = value.toEpochMilli()
}

/**
 * Stores a Duration as whole milliseconds, the same unit the Gson instance below uses for
 * Duration.
 */
internal val durationAdapter = object : ColumnAdapter<Duration, Long> {
    override fun decode(databaseValue: Long): Duration = Duration.ofMillis(databaseValue)

    override fun encode(value: Duration): Long = value.toMillis()
}

internal val gson: Gson = GsonBuilder()
    .registerTypeAdapter(
        DbExerciseItem::class.java,
        object : JsonSerializer<DbExerciseItem>, JsonDeserializer<DbExerciseItem> {
            override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext
            ): DbExerciseItem {
                val typeRaw = json.asJsonObject.get("type").asString
                // Chooses the subclass from the type tag; any tag other than the three listed maps
                // to DbUnknown instead of failing.
                val actualClass = when (typeRaw) {
                    "duration" -> DbExerciseItem.DbDurationBasedExercise::class.java
                    "pause" -> DbExerciseItem.DbPause::class.java
                    "repetition" -> DbExerciseItem.DbRepetitionBasedExercise::class.java
                    else -> DbExerciseItem.DbUnknown::class.java
                }
                // Delegating with the concrete class makes Gson fill in that subclass's own
                // fields.
                return context.deserialize(json, actualClass)
            }

            override fun serialize(
                src: DbExerciseItem,
                typeOfSrc: Type,
                context: JsonSerializationContext
            ): JsonElement {
                return context.serialize(src)
            }
        }
    )
    .registerTypeAdapter(
        Duration::class.java,
        GenericLongValueAdapter(
            toJsonValue = { value -> value.toMillis() },
            fromJsonValue = { longValue -> Duration.ofMillis(longValue) }
        )
    )
    .registerTypeAdapter(
        Instant::class.java,
        GenericLongValueAdapter(
            toJsonValue = { value -> value.toEpochMilli() },
            fromJsonValue = { longValue -> Instant.ofEpochMilli(longValue) }
        )
    )
    .create()
