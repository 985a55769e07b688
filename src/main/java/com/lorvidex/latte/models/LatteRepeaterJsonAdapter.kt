/*
 * Converts LatteRepeater to and from a JSON object with six keys. fromJson reads the keys in any
 * order and skips unknown ones. Reading properties, extendsPageLoading or extendsPageReloading,
 * the three parameters with defaults, clears that parameter's bit in mask0. If all three were
 * read, the plain constructor runs; otherwise a cached reflective constructor fills the missing
 * ones with their declared defaults. toJson writes all six keys in declaration order.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LatteRepeaterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LatteRepeater>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("source", "argument", "properties", "id", "extendsPageLoading", "extendsPageReloading")

    /**
     * Serves source, argument and id alike.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "source")

    /**
     * Parameterized as a Map of String to Any, so Moshi's map support decodes the JSON object with
     * untyped values.
     */
    private val propertiesAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "properties",
        )

    /**
     * Uses the primitive Boolean type and serves both page flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "extendsPageLoading",
        )

    @Volatile
    private var constructorRef: Constructor<LatteRepeater>? = null

    override fun fromJson(`reader`: JsonReader): LatteRepeater {
        var source: String? = null
        var argument: String? = null
        var properties: Map<String, Any>? = null
        var id: String? = null
        // false is only a placeholder: if the key is absent, its bit stays set and the constructor
        // swaps in the declared default true.
        var extendsPageLoading: Boolean = false
        var extendsPageReloading: Boolean = false
        // Bits stay set for properties absent from the JSON, so their defaults apply.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    source = stringAdapter.fromJson(reader)
                }

                1 -> {
                    argument = stringAdapter.fromJson(reader)
                }

                2 -> {
                    // A JSON null for properties throws the exception Util.unexpectedNull builds instead of
                    // being stored, so only a non-null map clears bit 0x4.
                    properties =
                        propertiesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "properties",
                                "properties",
                                reader
                            )
                    mask0 = mask0 and 0x4.inv()
                }

                // id has a parameter with no default, so reading it clears no bit.
                3 -> id = stringAdapter.fromJson(reader)

                // A null from the boolean adapter throws rather than storing null in a non-null
                // flag, so bit 0x10 stays set only when the key is absent.
                4 -> {
                    extendsPageLoading =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "extendsPageLoading",
                            "extendsPageLoading",
                            reader
                        )
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    extendsPageReloading =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "extendsPageReloading",
                            "extendsPageReloading",
                            reader
                        )
                    mask0 = mask0 and 0x20.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -53 is ~(0x4 or 0x10 or 0x20), which is reached only when all three keys were read. Bit
        // 0x4 being cleared also guarantees that properties is non-null, which the cast below
        // relies on.
        if (mask0 == -53) {
            return LatteRepeater(
                source = source,
                argument = argument,
                properties = properties as Map<String, Any>,
                id = id,
                extendsPageLoading = extendsPageLoading,
                extendsPageReloading = extendsPageReloading
            )
        } else {
            // Example: {"extendsPageLoading":false} gives mask0 = -1 and ~0x10 = -17, not -53, so
            // this path runs. properties becomes the empty map and extendsPageReloading becomes
            // true, while extendsPageLoading stays false.
            val localConstructor: Constructor<LatteRepeater> = this.constructorRef
                ?: LatteRepeater::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The final null fills the constructor-marker parameter that follows the int mask.
            return localConstructor.newInstance(
                source,
                argument,
                properties,
                id,
                extendsPageLoading,
                extendsPageReloading,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every key even when a value equals its default, so a written object read back clears
     * all three bits and takes the plain constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: LatteRepeater?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)

        writer.name("argument")
        stringAdapter.toJson(writer, value_.argument)

        writer.name("properties")
        propertiesAdapter.toJson(writer, value_.properties)

        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("extendsPageLoading")
        booleanAdapter.toJson(writer, value_.extendsPageLoading)

        writer.name("extendsPageReloading")
        booleanAdapter.toJson(writer, value_.extendsPageReloading)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LatteRepeater)"
}
