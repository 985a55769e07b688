/*
 * Converts AppliedDates to and from a JSON object with seven keys, each holding a nested
 * AppliedDateRange object. A single range adapter, obtained from Moshi when this adapter is built,
 * parses and writes all seven values. fromJson starts every field at null, assigns fields as their
 * keys are matched and builds the object once the reader reaches the closing brace. toJson writes
 * all seven keys in the same order as the options list.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppliedDatesJsonAdapter(moshi: Moshi) : JsonAdapter<AppliedDates>() {
    /**
     * The position of each name here must match its branch in fromJson, from 0
     * (startCountdownDate) to 6 (eventEndDate). If you add a name, add its branch at the same
     * index.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "startCountdownDate",
        "signUpStartDate",
        "signUpDeadlineDate",
        "raffleDate",
        "reservationCloseDate",
        "eventStartDate",
        "eventEndDate"
    )

    /**
     * One adapter is reused for all seven fields because they share a type. The
     * "startCountdownDate" name only labels lookup errors, so it doesn't tie the adapter to that
     * field.
     */
    val rangeAdapter: JsonAdapter<AppliedDateRange?> = moshi.adapter(
        AppliedDateRange::class.java,
        emptySet(),
        "startCountdownDate"
    )

    override fun fromJson(reader: JsonReader): AppliedDates {
        reader.beginObject()
        var startCountdownDate: AppliedDateRange? = null
        var signUpStartDate: AppliedDateRange? = null
        var signUpDeadlineDate: AppliedDateRange? = null
        var raffleDate: AppliedDateRange? = null
        var reservationCloseDate: AppliedDateRange? = null
        var eventStartDate: AppliedDateRange? = null
        var eventEndDate: AppliedDateRange? = null
        // Keys can arrive in any order, so values go into locals first and the object is built
        // only after the loop ends.
        while (reader.hasNext()) {
            // selectName returns -1 for an unmatched key. For example, a key "venue" skips both
            // its name and its value, and no field changes.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> startCountdownDate = rangeAdapter.fromJson(reader)
                1 -> signUpStartDate = rangeAdapter.fromJson(reader)
                2 -> signUpDeadlineDate = rangeAdapter.fromJson(reader)
                3 -> raffleDate = rangeAdapter.fromJson(reader)
                4 -> reservationCloseDate = rangeAdapter.fromJson(reader)
                5 -> eventStartDate = rangeAdapter.fromJson(reader)
                6 -> eventEndDate = rangeAdapter.fromJson(reader)
            }
        }
        // endObject has to be reached before the return, or the reader would be left inside this
        // object for its caller.
        reader.endObject()
        return AppliedDates(
            startCountdownDate = startCountdownDate,
            signUpStartDate = signUpStartDate,
            signUpDeadlineDate = signUpDeadlineDate,
            raffleDate = raffleDate,
            reservationCloseDate = reservationCloseDate,
            eventStartDate = eventStartDate,
            eventEndDate = eventEndDate,
        )
    }

    override fun toJson(writer: JsonWriter, value: AppliedDates?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writing in a fixed order means a round trip keeps the options order, whatever the order
        // of the keys in the input.
        writer.beginObject()
        writer.name("startCountdownDate")
        rangeAdapter.toJson(writer, value.startCountdownDate)
        writer.name("signUpStartDate")
        rangeAdapter.toJson(writer, value.signUpStartDate)
        writer.name("signUpDeadlineDate")
        rangeAdapter.toJson(writer, value.signUpDeadlineDate)
        writer.name("raffleDate")
        rangeAdapter.toJson(writer, value.raffleDate)
        writer.name("reservationCloseDate")
        rangeAdapter.toJson(writer, value.reservationCloseDate)
        writer.name("eventStartDate")
        rangeAdapter.toJson(writer, value.eventStartDate)
        writer.name("eventEndDate")
        rangeAdapter.toJson(writer, value.eventEndDate)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("AppliedDates").append(')')
        }
}
