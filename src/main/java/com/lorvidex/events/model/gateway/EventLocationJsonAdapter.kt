/*
 * Converts EventLocation to and from a JSON object. Adapters for each value type are taken from
 * the Moshi instance once, at construction, and shared among the fields of that type. fromJson
 * fills fifteen nullable locals in any key order, then checks that spotId, id and name were
 * present before calling the constructor. toJson writes all fifteen keys in the order of options.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.util.UUID

class EventLocationJsonAdapter(moshi: Moshi) : JsonAdapter<EventLocation>() {

    /**
     * selectName returns the position of a key in this list, so the numbered branches in fromJson
     * depend on this exact order; inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("spotId", "id", "adidasStoreId", "name", "beaconUuid", "detectionRadiusInM", "address", "zip", "state", "phone", "coordinates", "country", "city", "timezoneOffset", "type")

    /**
     * Shared by the two required string fields, spotId and name; the optional strings use
     * nullableStringAdapter instead.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "spotId")

    /**
     * Asks for the primitive long type, which matches id being required; the optional numbers
     * below use boxed types instead.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "adidasStoreId")

    /**
     * Relies on the Moshi instance providing an adapter for UUID, as Moshi has none built in for
     * it.
     */
    private val uuidAdapter: JsonAdapter<UUID?> = moshi.adapter(UUID::class.java, emptySet(), "beaconUuid")

    /**
     * javaObjectType requests the boxed Double, so a null or missing radius can be represented.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "detectionRadiusInM")

    private val coordinatesAdapter: JsonAdapter<EventCoordinateResponse?> = moshi.adapter(EventCoordinateResponse::class.java, emptySet(), "coordinates")

    /**
     * Shared by timezoneOffset and type, both optional boxed integers.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "timezoneOffset")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): EventLocation {
        var spotId: String? = null
        var id: Long? = null
        var adidasStoreId: String? = null
        var name: String? = null
        var beaconUuid: UUID? = null
        var detectionRadiusInM: Double? = null
        var address: String? = null
        var zip: String? = null
        var state: String? = null
        var phone: String? = null
        var coordinates: EventCoordinateResponse? = null
        var country: String? = null
        var city: String? = null
        var timezoneOffset: Int? = null
        var type: Int? = null
        // Keys can arrive in any order; a repeated key overwrites the earlier value.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field is rejected at once with unexpectedNull. A key
                // that never appears is only detected after the loop.
                0 -> spotId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spotId",
                    "spotId", reader)

                1 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)

                2 -> adidasStoreId = nullableStringAdapter.fromJson(reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                    reader)

                4 -> beaconUuid = uuidAdapter.fromJson(reader)
                5 -> detectionRadiusInM = doubleAdapter.fromJson(reader)
                6 -> address = nullableStringAdapter.fromJson(reader)
                7 -> zip = nullableStringAdapter.fromJson(reader)
                8 -> state = nullableStringAdapter.fromJson(reader)
                9 -> phone = nullableStringAdapter.fromJson(reader)
                10 -> coordinates = coordinatesAdapter.fromJson(reader)
                11 -> country = nullableStringAdapter.fromJson(reader)
                12 -> city = nullableStringAdapter.fromJson(reader)
                13 -> timezoneOffset = integerAdapter.fromJson(reader)
                14 -> type = integerAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required field is checked in turn, so an object missing both spotId and name
        // reports only spotId.
        return EventLocation(spotId
            ?: throw Util.missingProperty("spotId", "spotId", reader),
            id
                ?: throw Util.missingProperty("id", "id", reader),
            adidasStoreId,
            name
                ?: throw Util.missingProperty("name", "name", reader),
            beaconUuid,
            detectionRadiusInM,
            address,
            zip,
            state,
            phone,
            coordinates,
            country,
            city,
            timezoneOffset,
            type)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: EventLocation?) {
        // Null is refused; wrap this adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        // Fields are written in the same order as options, with null optional fields passed
        // through to their adapters.
        writer.beginObject()
        writer.name("spotId")
        stringAdapter.toJson(writer, value_.spotId)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("adidasStoreId")
        nullableStringAdapter.toJson(writer, value_.adidasStoreId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("beaconUuid")
        uuidAdapter.toJson(writer, value_.beaconUuid)
        writer.name("detectionRadiusInM")
        doubleAdapter.toJson(writer, value_.detectionRadiusInM)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("zip")
        nullableStringAdapter.toJson(writer, value_.zip)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value_.coordinates)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("timezoneOffset")
        integerAdapter.toJson(writer, value_.timezoneOffset)
        writer.name("type")
        integerAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the exact result length: 21 for GeneratedJsonAdapter(, 13 for EventLocation and 1
        // for the parenthesis.
        return buildString(35) { append("GeneratedJsonAdapter(").append("EventLocation").append(')') }
    }
}
