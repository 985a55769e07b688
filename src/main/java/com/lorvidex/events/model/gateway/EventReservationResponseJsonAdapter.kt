/*
 * Converts EventReservationResponse to and from JSON by hand, using one delegate adapter per
 * property type, each fetched once from the Moshi instance. fromJson walks the object's keys with
 * a prebuilt option table, fills local variables and records in a bit mask which defaulted
 * properties appeared. It then calls either the primary constructor or, when some of those
 * properties were absent, a cached reflective constructor that applies their defaults. toJson
 * writes every key in one fixed order.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class EventReservationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventReservationResponse>() {
    /**
     * selectName returns the index in this list, so the order must match the when branches in
     * fromJson (0 = eventId through 8 = inviteShareURL); keys not listed give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventId",
            "allocationId", "locationId", "status", "time", "timeUtc", "slotDuration",
            "inviteCode", "inviteShareURL")

    /**
     * Primitive long adapter for the required eventId; nullableLongAdapter below serves both
     * allocationId and locationId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
          emptySet(), "eventId")

    private val nullableLongAdapter: JsonAdapter<Long?> =
          moshi.adapter(Long::class.javaObjectType, emptySet(), "allocationId")

    private val statusAdapter: JsonAdapter<EventReservationStatusResponse?> =
          moshi.adapter(EventReservationStatusResponse::class.java, emptySet(), "status")
   /**
    * Shared by time, inviteCode and inviteShareURL.
    */
   private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "time")
   private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
          emptySet(), "timeUtc")
   private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
           emptySet(), "slotDurationMin")

   @Volatile
   private var constructorRef: Constructor<EventReservationResponse>? = null

   override fun fromJson(reader: JsonReader): EventReservationResponse {
          // Starts with every bit set; bit n is cleared when the property at constructor position
          // n is read, so a bit still set means use the default. eventId (bit 0) and status (bit
          // 3) have no default and their bits are never cleared.
          var mask: Int = -1
          var eventId: Long? = null
          var allocationId: Long? = null
          var locationId: Long? = null
          var status: EventReservationStatusResponse? = null
          var time: String? = null
          var timeUtc: Date? = null
          var slotDurationMin: Int? = null
          var inviteCode: String? = null
          var inviteShareURL: String? = null

          reader.beginObject()
          while (reader.hasNext()) {
              when (reader.selectName(options)) {
                        -1 -> {
                              // Unknown keys are dropped together with their values, so extra
                              // fields do not fail parsing and the reader stays in step.
                              reader.skipName()
                            reader.skipValue()
                        }
                            0 -> {
                                eventId = longAdapter.fromJson(reader)
                                // An explicit JSON null for eventId fails here at once, not later
                                // as a missing property.
                                if (eventId == null) {
                                      throw Util.unexpectedNull("eventId",
                                                "eventId", reader)
                                }

                            }
                            // Bit 1 is cleared even when the value is JSON null; null is then
                            // passed, which matches the default anyway.
                            1 -> allocationId = nullableLongAdapter.fromJson(reader).also {
                                  mask = mask and 0xfffffffd.toInt()
                            }
                            2 -> locationId = nullableLongAdapter.fromJson(reader).also {
                                  mask = mask and 0xfffffffb.toInt()
                            }
                            3 -> status = statusAdapter.fromJson(reader)
                            4 -> time = stringAdapter.fromJson(reader).also {
                                  mask = mask and 0xffffffef.toInt()
                            }
                            5 -> timeUtc = dateAdapter.fromJson(reader).also {
                                  mask = mask and 0xffffffdf.toInt()
                            }
                            6 -> slotDurationMin = integerAdapter.fromJson(reader).also {
                                  mask = mask and 0xffffffbf.toInt()
                            }
                            7 -> inviteCode = stringAdapter.fromJson(reader).also {
                                  mask = mask and 0xffffff7f.toInt()
                            }
                        // Clears bit 8, the last defaulted position.
                        8 -> inviteShareURL = stringAdapter.fromJson(reader)
                            // Property is 'nullable'.
                            .also { mask = mask and 0xfffffeff.toInt() }
                  }
          }
          reader.endObject()
          // 0xfffffe09 leaves only bits 0 and 3 set, meaning every defaulted property (positions
          // 1, 2 and 4 to 8) was present, so the plain constructor works; e.g.
          // {"eventId":7,"time":"a"} leaves mask 0xffffffef and takes the else branch.
          if (mask == 0xfffffe09.toInt()) {
              // Reached when the eventId key never appeared in the object.
              if (eventId == null) {
                    throw Util.missingProperty("eventId", "eventId",
                        reader)
              }
              return EventReservationResponse(eventId = eventId,
                allocationId = allocationId, locationId = locationId, status = status, time = time,
                    timeUtc = timeUtc, slotDurationMin = slotDurationMin,
                      inviteCode = inviteCode, inviteShareURL = inviteShareURL)
        } else {
              val localConstructor: Constructor<EventReservationResponse>? =
                    this.constructorRef
            // Parameters are the nine properties followed by the Int mask and the marker that
            // Kotlin's default-argument constructor takes; this list must track
            // EventReservationResponse's declaration order and types.
            val constructorToUse: Constructor<EventReservationResponse> =
                      localConstructor ?: EventReservationResponse::class.java.getDeclaredConstructor(
                java.lang.Long.TYPE, java.lang.Long::class.java, java.lang.Long::class.java,
                EventReservationStatusResponse::class.java, String::class.java, Date::class.java,
                java.lang.Integer::class.java, String::class.java, String::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            val result: EventReservationResponse =
                  constructorToUse.newInstance(if (eventId == null) throw
                    Util.missingProperty("eventId", "eventId", reader)
                else eventId, allocationId, locationId, status, time, timeUtc, slotDurationMin,
                        inviteCode, inviteShareURL, mask, null
            )
            return result
          }


   }

    override fun toJson(writer: JsonWriter, responseValue: EventReservationResponse?) {
        // This adapter rejects a null object itself; wrapping it with nullSafe() is what handles
        // null.
        if (responseValue == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        responseValue.let { eventReservationResponse ->
                  writer.beginObject()
            // All nine keys are written in options order, null properties included, each handed to
            // its delegate adapter; slotDurationMin goes out under slotDuration to mirror
            // fromJson.
            writer.name("eventId")
            longAdapter.toJson(writer, eventReservationResponse.eventId)
            writer.name("allocationId")
            nullableLongAdapter.toJson(writer, eventReservationResponse.allocationId)
            writer.name("locationId")
            nullableLongAdapter.toJson(writer, eventReservationResponse.locationId)
            writer.name("status")
            statusAdapter.toJson(writer, eventReservationResponse.status)
            writer.name("time")
            stringAdapter.toJson(writer, eventReservationResponse.time)
              writer.name("timeUtc")
              dateAdapter.toJson(writer, eventReservationResponse.timeUtc)
              writer.name("slotDuration")
              integerAdapter.toJson(writer, eventReservationResponse.slotDurationMin)
              writer.name("inviteCode")
              stringAdapter.toJson(writer, eventReservationResponse.inviteCode)
              writer.name("inviteShareURL")
              stringAdapter.toJson(writer, eventReservationResponse.inviteShareURL)
              writer.endObject()
          }
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(EventReservationResponse)")
    }
}
