/*
 * Converts AppliedDateRange to and from a JSON object with the keys "from" and "to", using one
 * shared Date adapter for both values. fromJson fills two locals as keys arrive and builds the
 * range only after the closing brace, so a missing key leaves its date null. toJson writes both
 * keys in a fixed order.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

class AppliedDateRangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppliedDateRange>() {
    /**
     * The index order is the contract with the when branches in fromJson: index 0 is "from" and
     * index 1 is "to".
     */
    val options: JsonReader.Options = JsonReader.Options.of("from", "to")

    /**
     * One adapter serves both keys. The "from" name only labels lookup errors, and the lookup runs
     * once, here in the constructor.
     */
    val dateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java,
        emptySet(),
        "from"
    )

    override fun fromJson(reader: JsonReader): AppliedDateRange {
        reader.beginObject()
        var fromDate: Date? = null
        var toDate: Date? = null
        while (reader.hasNext()) {
            // An unknown key gives -1, and its name and value are both skipped so that the reader
            // stays in step. If a key repeats, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> fromDate = dateAdapter.fromJson(reader)
                1 -> toDate = dateAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AppliedDateRange(
            fromDate = fromDate,
            toDate = toDate,
        )
    }

    override fun toJson(writer: JsonWriter, value: AppliedDateRange?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("from")
        dateAdapter.toJson(writer, value.fromDate)
        writer.name("to")
        dateAdapter.toJson(writer, value.toDate)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("AppliedDateRange").append(')')
        }
}
