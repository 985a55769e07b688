/*
 * Reads and writes DailyDealCampaign JSON with Moshi's streaming reader and writer. fromJson walks
 * the object once and matches each key by index against options. It hands each value to a property
 * adapter taken from the Moshi instance and skips unknown keys. The required end_date is verified
 * only after endObject. toJson writes both names in a fixed order.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.util.Date

internal class DailyDealCampaignJsonAdapter(moshi: Moshi) : JsonAdapter<DailyDealCampaign>() {

    /**
     * The order here fixes the indexes matched in fromJson: 0 is end_date and 1 is end_text.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("end_date", "end_text")

    /**
     * Building this adapter needs a Moshi that can supply an adapter for Date.
     */
    private val endDateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "endDate")

    private val endTextAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "endText")

    override fun fromJson(reader: JsonReader): DailyDealCampaign {
        var endDate: Date? = null
        var endText: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    endDate = endDateAdapter.fromJson(reader)
                    // An explicit JSON null for end_date fails here at once, while a missing key
                    // is caught only after the loop.
                    if (endDate == null) {
                        throw Util.unexpectedNull("endDate", "end_date", reader)
                    }
                }

                1 -> {
                    endText = endTextAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DailyDealCampaign(
            endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
            endText = endText,
        )
    }

    override fun toJson(writer: JsonWriter, value: DailyDealCampaign?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("end_date")
        endDateAdapter.toJson(writer, value.endDate)

        writer.name("end_text")
        endTextAdapter.toJson(writer, value.endText)

        writer.endObject()
    }

    /**
     * The capacity 39 is the exact result length: 21 for "GeneratedJsonAdapter(", 17 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
                .append("DailyDealCampaign")
                .append(')')
    }
}
