/*
 * Converts ServiceAppointmentSlotsResponse to and from JSON by reading each key into a nullable
 * local and tracking, in a bit mask, whether the defaulted slotDurationMin was seen. When it was
 * seen, the regular constructor is called directly. Otherwise a synthetic constructor that applies
 * Kotlin defaults is looked up by reflection, cached, and passed the mask. List elements are
 * decoded by whatever adapter Moshi supplies for the slot type.
 */
package com.lorvidex.gateway.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION", "ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier",
    "UnusedImport", "unused", "LocalVariableName", "MemberVisibilityCanBePrivate", "ClassName"
)
internal class ServiceAppointmentSlotsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ServiceAppointmentSlotsResponse>() {

  /**
   * Index order must match the when branches in fromJson: 0 times, 1 slotDurationMin, 2 startDate.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("times", "slotDurationMin",
      "startDate")

  private val listOfServiceAppointmentSlotResponseAdapter:
      JsonAdapter<List<ServiceAppointmentSlotResponse>> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
              ServiceAppointmentSlotResponse::class.java), emptySet(), "times")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "slotDurationMin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "startDate")

  /**
   * Caches the reflective defaults constructor; volatile so a reference stored by one thread is
   * seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<ServiceAppointmentSlotsResponse>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ServiceAppointmentSlotsResponse").append(')') }

  override fun fromJson(reader: JsonReader): ServiceAppointmentSlotsResponse {
    var times: List<ServiceAppointmentSlotResponse>? = null
    var slotDurationMin: Int? = null
    var startDate: String? = null
    // All bits start set; bit 1 is cleared when slotDurationMin appears, marking that parameter as
    // supplied rather than defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> times = listOfServiceAppointmentSlotResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("times", "times", reader)
        1 -> {
          slotDurationMin = nullableIntAdapter.fromJson(reader)
          // The bit is cleared even for an explicit JSON null, so null counts as provided, not
          // defaulted.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with only bit 1 cleared, so this branch runs when slotDurationMin was
    // present; with the key missing, mask0 stays -1 and the reflective path runs.
    return if (mask0 == 0xfffffffd.toInt()) {
      ServiceAppointmentSlotsResponse(
        times = times ?: throw Util.missingProperty("times", "times", reader),
        slotDurationMin = slotDurationMin,
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader)
      )
    } else {
      // Two threads may both perform the lookup; each stores an equivalent constructor, so the
      // later write is harmless.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ServiceAppointmentSlotsResponse> = this.constructorRef ?:
          ServiceAppointmentSlotsResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing arguments are the mask, which tells the synthetic constructor which
      // parameters to default, and a null marker; missing required keys still throw before any
      // instance is made.
      localConstructor.newInstance(
          times ?: throw Util.missingProperty("times", "times", reader),
          slotDurationMin,
          startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ServiceAppointmentSlotsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("times")
    listOfServiceAppointmentSlotResponseAdapter.toJson(writer, value_.times)
    writer.name("slotDurationMin")
    nullableIntAdapter.toJson(writer, value_.slotDurationMin)
    writer.name("startDate")
    stringAdapter.toJson(writer, value_.startDate)
    writer.endObject()
  }
}
