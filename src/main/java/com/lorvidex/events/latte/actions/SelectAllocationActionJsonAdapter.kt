/*
 * Moshi adapter for SelectAllocationAction. fromJson reads the three known keys and records which
 * ones appeared in a bit mask. It then calls either the normal constructor or a reflected
 * constructor that fills in Kotlin defaults. toJson always writes all three fields.
 */
package com.lorvidex.events.latte.actions

import com.lorvidex.events.latte.actions.SelectAllocationAction.Method
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SelectAllocationActionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SelectAllocationAction>() {
  /**
   * The reflected defaults constructor is looked up on first need and cached; it is volatile so
   * other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<SelectAllocationAction>? = null

  /**
   * The key order here fixes the indices 0, 1 and 2 that selectName returns below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("method", "screenTitle", "buffer")

  private val methodAdapter = moshi.adapter<Method>(Method::class.java, emptySet(), "method")

  private val stringAdapter =
      moshi.adapter<String?>(String::class.java, emptySet(), "screenTitle")

  private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "buffer")

  override fun fromJson(reader: JsonReader): SelectAllocationAction {
    var method: Method? = null
    var screenTitle: String? = null
    var buffer: Long = 0
    // A cleared bit marks a field read from JSON; set bits take the constructor defaults
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for method or buffer throws; screenTitle may be null.
          method =
              methodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method", "method", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          screenTitle = stringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          buffer =
              longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buffer", "buffer", reader)
          mask = mask and 4.inv()
        }
        else -> {
          // Keys other than the three known names are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 1, 2 and 4 from -1 gives -8, so every field came from JSON and the plain
    // constructor is enough.
    if (mask == -8) {
      return SelectAllocationAction(
          method = method as Method,
          screenTitle = screenTitle,
          buffer = buffer,
      )
    }
    // Otherwise some field was absent. For example, if only buffer was present the mask is -5, so
    // the defaults constructor makes method USER and screenTitle null.
    val localConstructor = constructorRef
        ?: SelectAllocationAction::class.java.getDeclaredConstructor(
            Method::class.java,
            String::class.java,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
    // method may still be null here; its set mask bit tells the constructor to use the default
    // instead.
    return localConstructor.newInstance(method, screenTitle, buffer, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: SelectAllocationAction?) {
    if (value == null) {
      // A null value is rejected; callers must wrap the adapter with nullSafe to write nulls.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("method")
    methodAdapter.toJson(writer, value.method)
    writer.name("screenTitle")
    stringAdapter.toJson(writer, value.screenTitle)
    writer.name("buffer")
    longAdapter.toJson(writer, value.buffer)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SelectAllocationAction)"
}
