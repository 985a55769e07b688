/*
 * Reads and writes EventCommunityPartnerResponse JSON. fromJson gathers the nine keys into
 * nullable locals and uses a bit mask to track whether role was present. If role was present, the
 * data class constructor is called directly. Otherwise a constructor found by reflection is called
 * with the mask, so role takes its declared default. firstName, lastName and displayRole must be
 * present and non-null, while description, email, image, jobTitle and socials accept null or
 * absence; toJson writes all nine keys in declaration order.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EventCommunityPartnerResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<EventCommunityPartnerResponse>() {
  private val eventCommunityPartnerFieldOptions: JsonReader.Options =
      JsonReader.Options.of("description", "email", "firstName", "image", "jobTitle", "lastName",
      "socials", "role", "displayRole")

  /**
   * Nullable String adapter shared by description, email, image and jobTitle, so any of them may
   * be JSON null without throwing.
   */
  private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * Non-null String adapter shared by firstName, lastName and displayRole; a null result is turned
   * into an error at each call site.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  private val socialsAdapter: JsonAdapter<EventCommunityPartnerResponse.Socials?> =
      moshi.adapter(EventCommunityPartnerResponse.Socials::class.java, emptySet(), "socials")

  private val roleAdapter: JsonAdapter<EventCommunityPartnerRole> = moshi.adapter(EventCommunityPartnerRole::class.java, emptySet(), "role")

  @Volatile
  private var constructorRef: Constructor<EventCommunityPartnerResponse>? = null

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("EventCommunityPartnerResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): EventCommunityPartnerResponse {
    var description: String? = null
    var email: String? = null
    var firstName: String? = null
    var image: String? = null
    var jobTitle: String? = null
    var lastName: String? = null
    var socials: EventCommunityPartnerResponse.Socials? = null
    var role: EventCommunityPartnerRole? = null
    var displayRole: String? = null
    // Bit 7 is cleared once "role" is read; while it stays set, the defaulting constructor supplies the role.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(eventCommunityPartnerFieldOptions)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          description = descriptionAdapter.fromJson(reader)
        }
        1 -> {
          email = descriptionAdapter.fromJson(reader)
        }
        2 -> {
          firstName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("firstName", "firstName", reader)
        }
        3 -> {
          image = descriptionAdapter.fromJson(reader)
        }
        4 -> {
          jobTitle = descriptionAdapter.fromJson(reader)
        }
        5 -> {
          lastName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("lastName", "lastName", reader)
        }
        6 -> {
          socials = socialsAdapter.fromJson(reader)
        }
        7 -> {
          role = roleAdapter.fromJson(reader)
          // A JSON null for role throws here rather than falling back to UNKNOWN. Only a missing
          // key uses the default.
          if (role == null) throw Util.unexpectedNull("role", "role", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          displayRole = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("displayRole", "displayRole", reader)
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffff7f only when bit 7 was cleared, that is, when role was read.
    // Example: {"firstName":"A","lastName":"B","displayRole":"C"} leaves mask at -1, so the
    // reflective branch runs and role becomes UNKNOWN.
    return if (mask == 0xffffff7f.toInt()) {
      EventCommunityPartnerResponse(
        description = description,
        email = email,
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        image = image,
        jobTitle = jobTitle,
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        socials = socials,
        role = role as EventCommunityPartnerRole,
        displayRole = displayRole ?: throw Util.missingProperty("displayRole", "displayRole", reader)
      )
    } else {
      // The looked-up constructor takes the nine fields in declaration order, then the Int mask
      // and a marker parameter. This parameter list must change in step with any change to the
      // data class's properties.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EventCommunityPartnerResponse> = this.constructorRef
          ?: EventCommunityPartnerResponse::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java,
          EventCommunityPartnerResponse.Socials::class.java, EventCommunityPartnerRole::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Here role is null. The set bit 7 in mask tells the constructor to substitute the default
      // instead, and the trailing null fills the marker slot. Required fields are still checked
      // while the arguments are built, before the call.
      localConstructor.newInstance(
        description,
        email,
        firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        image,
        jobTitle,
        lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        socials,
        role,
        displayRole ?: throw Util.missingProperty("displayRole", "displayRole", reader),
        mask,
        null
      )
    }
  }

  /**
   * Requires a non-null value; wrap with nullSafe() to accept null. Null fields such as email go
   * through the nullable adapter, and whether they appear in the output depends on the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: EventCommunityPartnerResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    descriptionAdapter.toJson(writer, value.description)
    writer.name("email")
    descriptionAdapter.toJson(writer, value.email)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("image")
    descriptionAdapter.toJson(writer, value.image)
    writer.name("jobTitle")
    descriptionAdapter.toJson(writer, value.jobTitle)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("socials")
    socialsAdapter.toJson(writer, value.socials)
    writer.name("role")
    roleAdapter.toJson(writer, value.role)
    writer.name("displayRole")
    stringAdapter.toJson(writer, value.displayRole)
    writer.endObject()
  }
}
