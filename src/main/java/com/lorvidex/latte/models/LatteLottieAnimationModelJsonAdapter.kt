/*
 * Converts LatteLottieAnimationModel to and from a JSON object with the keys src, colors,
 * minMarker, maxMarker, iterations and speed, using delegate adapters obtained from Moshi at
 * construction. Reading fills local variables while a bit mask records which keys appeared. A
 * complete set goes to the primary constructor, and any gap goes to the Kotlin default-argument
 * constructor, found by reflection once and cached. Writing emits all six keys in a fixed order.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LatteLottieAnimationModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<LatteLottieAnimationModel>() {
    /**
     * Positions in this list are the indices selectName returns in fromJson, so reordering the
     * names requires renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("src", "colors", "minMarker", "maxMarker", "iterations", "speed")

    /**
     * Requested with a Binding qualifier whose id is "src", so Moshi resolves an adapter for that
     * qualifier rather than the unqualified BindableValue adapter.
     */
    private val srcAdapter: JsonAdapter<BindableValue> = moshi.adapter(BindableValue::class.java, setOf(Binding(id = "src")), "src")

    private val colorsAdapter: JsonAdapter<List<LottieColor>> = moshi.adapter(Types.newParameterizedType(List::class.java, LottieColor::class.java), emptySet(), "colors")

    /**
     * Also reads and writes maxMarker, since both values are Strings.
     */
    private val minMarkerAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "minMarker")

    private val iterationsAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "iterations")

    private val speedAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "speed")

    /**
     * Filled lazily on the first read that lacks a key; concurrent callers may both look it up,
     * and either one gets the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LatteLottieAnimationModel>? = null

    /**
     * Capacity 47 is the exact length: 21 characters for the prefix, 25 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 47) {
        append("GeneratedJsonAdapter(").append("LatteLottieAnimationModel").append(')')
    }

    @Suppress("ComplexMethod")
    override fun fromJson(reader: JsonReader): LatteLottieAnimationModel {
        reader.beginObject()
        // Starts with every bit set, and each key read clears its own bit, from src at 0x01 up to
        // speed at 0x20. A repeated key overwrites the earlier value.
        var mask = -1
        var src: BindableValue? = null
        var colors: List<LottieColor>? = null
        var minMarker: String? = null
        var maxMarker: String? = null
        var iterations: Int = 0
        var speed: Float = 0f
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown names are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is accepted here and for both markers, while colors,
                    // iterations and speed throw on it.
                    src = this.srcAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    colors = this.colorsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("colors", "colors", reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    minMarker = this.minMarkerAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    maxMarker = this.minMarkerAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    iterations = this.iterationsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("iterations", "iterations", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    speed = this.speedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speed", "speed", reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Equal only when all six low bits are cleared, meaning every key was present, so no
        // defaults are needed and colors is non-null. Example: only src and colors give
        // 0xfffffffc, which takes the else branch.
        return if (mask == 0xffffffc0.toInt()) {
            LatteLottieAnimationModel(
                src = src,
                colors = colors as List<LottieColor>,
                minMarker = minMarker,
                maxMarker = maxMarker,
                iterations = iterations,
                speed = speed
            )
        } else {
            // The parameters are the six properties, an Int mask and the default-constructor
            // marker, matching the signature Kotlin generates for a constructor with default
            // values.
            val localConstructor: Constructor<LatteLottieAnimationModel> =
                this.constructorRef
                    ?: LatteLottieAnimationModel::class
                        .java
                        .getDeclaredConstructor(
                            BindableValue::class.java,
                            List::class.java,
                            String::class.java,
                            String::class.java,
                            Integer.TYPE,
                            java.lang.Float.TYPE,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also { this.constructorRef = it }
            // Bits still set in mask tell the constructor which parameters take their declared
            // defaults; the marker argument is passed as null.
            localConstructor.newInstance(
                src,
                colors,
                minMarker,
                maxMarker,
                iterations,
                speed,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LatteLottieAnimationModel?) {
        if (value_ == null) {
            // This adapter rejects null itself; the message points to nullSafe for writing null
            // values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All six names are written even when a value is null, and both markers go through the
        // same String adapter.
        writer.name("src")
        this.srcAdapter.toJson(writer, value_.src)
        writer.name("colors")
        this.colorsAdapter.toJson(writer, value_.colors)
        writer.name("minMarker")
        this.minMarkerAdapter.toJson(writer, value_.minMarker)
        writer.name("maxMarker")
        this.minMarkerAdapter.toJson(writer, value_.maxMarker)
        writer.name("iterations")
        this.iterationsAdapter.toJson(writer, value_.iterations)
        writer.name("speed")
        this.speedAdapter.toJson(writer, value_.speed)
        writer.endObject()
    }
}
