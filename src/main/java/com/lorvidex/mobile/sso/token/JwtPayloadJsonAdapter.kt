/*
 * Moves a JwtPayload between a JSON object and the data class with Moshi. One nullable String
 * adapter serves the nine string claims, and a LocalDate adapter serves birthdate. fromJson
 * collects each known field into a local and skips unknown names. It then builds the payload
 * without requiring any field, so missing or null claims stay null. toJson writes all ten names in
 * a fixed order.
 */
package com.lorvidex.mobile.sso.token

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.time.LocalDate

class `JwtPayloadJsonAdapter`(moshi: Moshi) : JsonAdapter<JwtPayload>() {
  /**
   * Indices 0 to 9 follow this name order and map to the when branches, so reordering the names
   * changes which field gets each value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("guid", "acid", "first_name",
      "last_name", "birthdate", "email", "member_id", "mobile", "sub", "username")

  /**
   * Shared by all nine string fields; the "guid" argument only labels the property in Moshi's
   * error messages.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "guid")

  /**
   * Comes from the Moshi instance passed in, so decoding birthdate needs a LocalDate adapter
   * registered there; TokenSet registers JavaTimeDateAdapter for this.
   */
  private val localDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java,
      emptySet(), "birthDate")

  public override fun fromJson(reader: JsonReader): JwtPayload {
    var guid: String? = null
    var acid: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var birthDate: LocalDate? = null
    var email: String? = null
    var memberId: String? = null
    var mobile: String? = null
    var subject: String? = null
    var username: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated name overwrites the earlier value, and a JSON null just leaves the field
        // null.
        0 -> guid = stringAdapter.fromJson(reader)
        1 -> acid = stringAdapter.fromJson(reader)
        2 -> firstName = stringAdapter.fromJson(reader)
        3 -> lastName = stringAdapter.fromJson(reader)
        4 -> birthDate = localDateAdapter.fromJson(reader)
        5 -> email = stringAdapter.fromJson(reader)
        6 -> memberId = stringAdapter.fromJson(reader)
        7 -> mobile = stringAdapter.fromJson(reader)
        8 -> subject = stringAdapter.fromJson(reader)
        9 -> username = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No presence check precedes this, so {} yields a payload with all ten fields null.
    return JwtPayload(
        guid = guid,
        acid = acid,
        firstName = firstName,
        lastName = lastName,
        birthDate = birthDate,
        email = email,
        memberId = memberId,
        mobile = mobile,
        subject = subject,
        username = username
    )
  }

  public override fun toJson(writer: JsonWriter, value: JwtPayload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names follow the option list order; whether null values appear depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("guid")
    stringAdapter.toJson(writer, value.guid)
    writer.name("acid")
    stringAdapter.toJson(writer, value.acid)
    writer.name("first_name")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("birthdate")
    localDateAdapter.toJson(writer, value.birthDate)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("member_id")
    stringAdapter.toJson(writer, value.memberId)
    writer.name("mobile")
    stringAdapter.toJson(writer, value.mobile)
    writer.name("sub")
    stringAdapter.toJson(writer, value.subject)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.endObject()
  }

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("JwtPayload").append(')') }
}
