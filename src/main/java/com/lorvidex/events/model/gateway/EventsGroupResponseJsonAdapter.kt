/*
 * Converts EventsGroupResponse to and from JSON through Moshi's streaming reader and writer. Each
 * property has its own delegate adapter, fetched once from the Moshi instance when this adapter is
 * built. fromJson matches keys against a prebuilt options table and collects values in local
 * nullable variables, then checks them and builds the object. toJson writes the four keys in a
 * fixed order.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class EventsGroupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventsGroupResponse>() {
  /**
   * selectName returns the index of the matching name here, so this order must match the when
   * branches in fromJson: 0 id, 1 title, 2 _embedded, 3 appliedDates; any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "_embedded",
      "appliedDates")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Uses the same String adapter lookup as id. Only the branch logic differs: title's branch keeps
   * a null, while id's branch throws on one.
   */
  private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val eventListAdapter: JsonAdapter<Events> = moshi.adapter(Events::class.java, emptySet(),
      "eventList")

  private val appliedDatesAdapter: JsonAdapter<AppliedDates?> =
      moshi.adapter(AppliedDates::class.java, emptySet(), "appliedDates")

  override fun fromJson(reader: JsonReader): EventsGroupResponse {
    reader.beginObject()

    var id: String? = null
    var title: String? = null
    var eventList: Events? = null
    var appliedDates: AppliedDates? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id fails at once with the reader's path, while an absent id
        // fails only after the whole object has been read.
        0 -> id = idAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> title = titleAdapter.fromJson(reader)
        2 -> eventList = eventListAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eventList", "_embedded", reader)
        3 -> appliedDates = appliedDatesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id and _embedded are required. title and appliedDates stay null when they are absent or
    // null, and for a repeated key the last value read wins.
    return EventsGroupResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        eventList = eventList ?: throw Util.missingProperty("eventList", "_embedded", reader),
        appliedDates = appliedDates
    )
  }

  override fun toJson(writer: JsonWriter, value: EventsGroupResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    // A null title is still passed to the String adapter, so whether the key appears with null or
    // is dropped depends on the writer's serializeNulls setting.
    writer.name("title")
    titleAdapter.toJson(writer, value.title)
    writer.name("_embedded")
    eventListAdapter.toJson(writer, value.eventList)
    writer.name("appliedDates")
    appliedDatesAdapter.toJson(writer, value.appliedDates)
    writer.endObject()
  }

  /**
   * The capacity 41 is the exact length of "GeneratedJsonAdapter(EventsGroupResponse)": 21 + 19 +
   * 1.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EventsGroupResponse").append(')') }
}
