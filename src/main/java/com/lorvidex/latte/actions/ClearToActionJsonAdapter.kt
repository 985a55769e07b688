/*
 * Reads and writes ClearToAction JSON, matching names through preselected options. A bit mask
 * records which parameters with defaults were present. When all of them were read, it calls the
 * constructor directly. Otherwise it reflectively calls Kotlin's defaults constructor, looks that
 * up once and caches it.
 */
package com.lorvidex.latte.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * AUTO-GENERATED FROM [com.lorvidex.latte.actions.ClearToAction] CLASS DO NOT UPDATE
 */
@Suppress("unused", "DEPRECATION")
internal class ClearToActionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClearToAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("link", "inclusive")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "link")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "inclusive")

  @Volatile
  private var constructorRef: Constructor<ClearToAction>? = null

  override fun fromJson(reader: JsonReader): ClearToAction {
    var inclusive: Boolean? = false
    var link: String? = null
    // All bits set means every defaulted parameter starts as "use default". Bit 1 stands for
    // inclusive.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the value keeps unknown keys such as "type" from failing
          // the parse.
          reader.skipValue()
        }
        // An explicit JSON null for link throws, whereas an absent link is only caught after the
        // loop.
        0 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
        1 -> {
          inclusive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inclusive", "inclusive", reader)
          // Clearing bit 1 marks inclusive as given. For example, -1 becomes 0xfffffffd.
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // For {"link":"a","inclusive":true} the mask is 0xfffffffd, so the direct path runs. For
    // {"link":"a"} it stays -1 and takes the reflective path.
    if (mask == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, call the constructor directly.
      return ClearToAction(
          link = link ?: throw Util.missingProperty("link", "link", reader),
          inclusive = inclusive!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<ClearToAction> = this.constructorRef ?:
          ClearToAction::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Only the first reflective decode pays for the constructor lookup.
              this.constructorRef = it }
      // Bits still set in the mask make the constructor apply the default false in place of the
      // passed inclusive value.
      return localConstructor.newInstance(
          link ?: throw Util.missingProperty("link", "link", reader),
          inclusive,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ClearToAction?) {
    if (value == null) {
      // A null value is rejected here, so callers must wrap the adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both properties are always written, including inclusive when it is false.
    writer.beginObject()
    writer.name("link")
    stringAdapter.toJson(writer, value.link)
    writer.name("inclusive")
    booleanAdapter.toJson(writer, value.inclusive)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ClearToAction").append(')') }
}
