package com.dradatro.android.sport.activities.persistence.database

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dradatro.android.sport.activities.persistence.database.features.DbExerciseItem
import com.squareup.sqldelight.ColumnAdapter
import java.time.Duration
import java.time.Instant

/**
 * Instants (start and end times) are stored as epoch milliseconds.
 */
internal val dateAdapter = object : ColumnAdapter<Instant, Long> {
    override fun decode(databaseValue: Long): Instant = MillisToInstant(databaseValue)

    override fun encode(value: Instant): Long = InstantToMillis(value)
}

/**
 * Durations (timezone offsets, duration and pause) are stored as milliseconds.
 */
internal val timezoneAdapter = object : ColumnAdapter<Duration, Long> {
    override fun decode(databaseValue: Long): Duration = MillisToDuration(databaseValue)

    override fun encode(value: Duration): Long = DurationToMillis(value)
}

/**
 * Reads and writes the feature columns as JSON: exercise items by their "type", instants and
 * durations as milliseconds.
 */
internal val gson: Gson = GsonBuilder()
    .registerTypeAdapter(DbExerciseItem::class.java, DbExerciseItemAdapter())
    .registerTypeAdapter(Duration::class.java, GenericLongValueAdapter(DurationToMillis, MillisToDuration))
    .registerTypeAdapter(Instant::class.java, GenericLongValueAdapter(InstantToMillis, MillisToInstant))
    .create()
