/*
 * Reads and writes the Instagram object, which carries a single required username string. fromJson
 * skips every other key. It throws if username is JSON null and also throws if username never
 * appears. toJson writes the username key alone.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EventCommunityPartnerResponse_Socials_InstagramJsonAdapter(moshi: Moshi) :
    JsonAdapter<EventCommunityPartnerResponse.Socials.Instagram>() {
  private val instagramFieldOptions: JsonReader.Options = JsonReader.Options.of("username")

  private val usernameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  public override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("EventCommunityPartnerResponse.Socials.Instagram")
          .append(')')
  }

  public override fun fromJson(reader: JsonReader): EventCommunityPartnerResponse.Socials.Instagram {
    var username: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(instagramFieldOptions)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // selectName returns 0 only for the exact key "username". A differently cased key such as
        // "userName" falls into -1 and is skipped, and the object then ends with a missing
        // property.
        0 -> username = usernameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username",
            reader)
      }
    }
    reader.endObject()
    // Reached only after endObject, so a missing username is reported once the whole object has
    // been consumed.
    return EventCommunityPartnerResponse.Socials.Instagram(
        username = username ?: throw Util.missingProperty("username", "username", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: EventCommunityPartnerResponse.Socials.Instagram?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    usernameAdapter.toJson(writer, value.username)
    writer.endObject()
  }
}
