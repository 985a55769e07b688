/*
 * Converts HalNearbyEventsList to and from JSON, reusing the links and embedded adapters used for
 * plain event lists and adding two optional scalars, "seeAllLink" and "radiusInKm". Reading loops
 * over the object's keys, dispatches on their index in the options list, skips unknown keys, and
 * builds the result once the object is closed. The two HAL parts must be present and non-null,
 * while the boolean and the double may be absent or null and then stay null. Writing emits all
 * four keys in the same fixed order.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [HalNearbyEventsList].
 */
class HalNearbyEventsListJsonAdapter(moshi: Moshi) : JsonAdapter<HalNearbyEventsList>() {

  private val options: JsonReader.Options = JsonReader.Options.of("_links", "_embedded",
      "seeAllLink", "radiusInKm")

  private val linksAdapter: JsonAdapter<HalEventListLinks> = moshi.adapter<HalEventListLinks>(
      HalEventListLinks::class.java, emptySet(), "links")

  private val embeddedAdapter: JsonAdapter<HalEventListEmbedded> = moshi.adapter<HalEventListEmbedded>(
      HalEventListEmbedded::class.java, emptySet(), "embedded")

  /**
   * javaObjectType requests the boxed java.lang.Boolean type rather than the primitive, matching
   * the nullable property; radiusInKmAdapter does the same for Double.
   */
  private val seeAllLinkAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
      Boolean::class.javaObjectType, emptySet(), "seeAllLink")

  private val radiusInKmAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(
      Double::class.javaObjectType, emptySet(), "radiusInKm")

  override fun fromJson(reader: JsonReader): HalNearbyEventsList {
    reader.beginObject()
    var links: HalEventListLinks? = null
    var embedded: HalEventListEmbedded? = null
    var seeAllLink: Boolean? = null
    var radiusInKm: Double? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links",
            reader)
        1 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded", "_embedded", reader)
        // Optional fields are assigned without a null check, and a repeated key overwrites the
        // earlier value: radiusInKm 5.0 followed by a second radiusInKm 2.5 leaves 2.5.
        2 -> seeAllLink = seeAllLinkAdapter.fromJson(reader)
        3 -> radiusInKm = radiusInKmAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HalNearbyEventsList(
        links = links ?: throw Util.missingProperty("links", "_links", reader),
        embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
        seeAllLink = seeAllLink,
        radiusInKm = radiusInKm
    )
  }

  override fun toJson(writer: JsonWriter, value: HalNearbyEventsList?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("_links")
    linksAdapter.toJson(writer, value.links)
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value.embedded)
    writer.name("seeAllLink")
    seeAllLinkAdapter.toJson(writer, value.seeAllLink)
    writer.name("radiusInKm")
    radiusInKmAdapter.toJson(writer, value.radiusInKm)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("HalNearbyEventsList").append(')')
  }
}
