/*
 * Converts the socials object, whose only known key is instagram, to and from JSON. Other keys are
 * skipped when reading. An absent instagram key yields Socials with instagram left null. toJson
 * hands the instagram value to the same nested adapter.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EventCommunityPartnerResponse_SocialsJsonAdapter(moshi: Moshi) :
    JsonAdapter<EventCommunityPartnerResponse.Socials>() {
  private val socialsFieldOptions: JsonReader.Options = JsonReader.Options.of("instagram")

  private val instagramAdapter: JsonAdapter<EventCommunityPartnerResponse.Socials.Instagram?> =
      moshi.adapter(EventCommunityPartnerResponse.Socials.Instagram::class.java, emptySet(), "instagram")

  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("EventCommunityPartnerResponse.Socials").append(')')
  }

  public override fun fromJson(reader: JsonReader): EventCommunityPartnerResponse.Socials {
    var instagram: EventCommunityPartnerResponse.Socials.Instagram? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(socialsFieldOptions)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Delegates to whatever Instagram adapter the Moshi instance resolves, so that adapter's
        // rules apply, such as a required username. A repeated instagram key keeps the last value.
        0 -> instagram = instagramAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return EventCommunityPartnerResponse.Socials(
        instagram = instagram
    )
  }

  /**
   * Throws on a null Socials; the possibly null Instagram value is passed on to the nested
   * adapter.
   */
  public override fun toJson(writer: JsonWriter, value: EventCommunityPartnerResponse.Socials?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("instagram")
    instagramAdapter.toJson(writer, value.instagram)
    writer.endObject()
  }
}
