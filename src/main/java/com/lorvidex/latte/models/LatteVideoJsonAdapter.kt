/*
 * Reads and writes LatteVideo as a flat JSON object by hand. fromJson matches each key by its
 * position in a fixed options table and decodes its value with a per-type or per-qualifier adapter
 * built once from the Moshi instance. While it does so, a bitmask records which defaulted
 * constructor parameters were seen. If all four were seen, fromJson calls the primary constructor;
 * otherwise it looks up Kotlin's synthetic defaults constructor by reflection once, caches it, and
 * calls it with the mask. toJson writes every key in a fixed order.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for LatteVideo
 * This allows parsing/serialization of Video objects to/from JSON
 */
class LatteVideoJsonAdapter(moshi: Moshi) : JsonAdapter<LatteVideo>() {

    /**
     * Each key's position is the number selectName returns and the branch it takes in fromJson;
     * the order also follows the constructor, so a defaulted key's mask bit equals its index, e.g.
     * subtitlesColor is 12 and bit 0x1000.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "src",
        "thumbSrc",
        "autoPlay",
        "autoHide",
        "showTimer",
        "showProgress",
        "showControls",
        "controls",
        "objectFit",
        "hideIfEmpty",
        "subtitlesSrc",
        "subtitlesFont",
        "subtitlesColor",
        "subtitlesSize",
        "subtitlesBgColor",
        "controlsFgColor",
        "controlsBgColor",
        "showFullscreenMode",
        "replay",
        "showMuteButton"
    )

    /**
     * Each BindableValue field gets its own adapter, requested with that field's Binding
     * qualifier, so the lookup goes to whatever factory handles that qualifier.
     */
    private val srcAdapter: JsonAdapter<BindableValue?> = moshi.adapter(
        BindableValue::class.java,
        setOf(Binding("src")),
        "src"
    )
    private val thumbSrcAdapter: JsonAdapter<BindableValue?> = moshi.adapter(
        BindableValue::class.java,
        setOf(Binding("thumbSrc")),
        "thumbnailSrc"
    )
    /**
     * One boxed Boolean adapter serves all eight Boolean fields; the boxed type lets a JSON null
     * decode to null instead of failing.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "autoPlay"
    )
    /**
     * Shared by controls, objectFit and subtitlesFont.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "controls"
    )
    private val subtitlesSrcAdapter: JsonAdapter<BindableValue?> = moshi.adapter(
        BindableValue::class.java,
        setOf(Binding("subtitlesSrc")),
        "subtitlesSrc"
    )
    private val subtitlesColorAdapter: JsonAdapter<BindableValue?> = moshi.adapter(
        BindableValue::class.java,
        setOf(Binding("subtitlesColor")),
        "subtitlesColor"
    )
    /**
     * Shared by subtitlesSize and replayCount; boxed so a null value is kept.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "subtitlesSize"
    )
    private val subtitlesBgColorAdapter: JsonAdapter<BindableValue?> = moshi.adapter(
        BindableValue::class.java,
        setOf(Binding("subtitlesBgColor")),
        "subtitlesBgColor"
    )
    /**
     * The qualifier name here is controlsForegroundColor, while the JSON key read and written for
     * this field is controlsFgColor; the background adapter below follows the same pattern.
     */
    private val controlsFgColorAdapter: JsonAdapter<BindableValue?> = moshi.adapter(
        BindableValue::class.java,
        setOf(Binding("controlsForegroundColor")),
        "controlsFgColor"
    )
    private val controlsBgColorAdapter: JsonAdapter<BindableValue?> = moshi.adapter(
        BindableValue::class.java,
        setOf(Binding("controlsBackgroundColor")),
        "controlsBgColor"
    )

    @Volatile
    private var constructorRef: Constructor<LatteVideo>? = null

    /**
     * A top-level JSON null is not handled here, since beginObject throws unless the adapter is
     * wrapped with nullSafe; keys may come in any order, and a repeated key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): LatteVideo? {
        reader.beginObject()
        var src: BindableValue? = null
        var thumbnailSrc: BindableValue? = null
        var autoPlay: Boolean? = null
        var autoHideControls: Boolean? = null
        var showTimer: Boolean? = null
        var showProgress: Boolean? = null
        var showController: Boolean? = null
        var controls: String? = null
        var objectFit: String? = null
        var hideIfEmpty: Boolean? = null
        var subtitlesSrc: BindableValue? = null
        var subtitlesFont: String? = null
        var subtitlesColor: BindableValue? = null
        var subtitlesSize: Int? = null
        var subtitlesBgColor: BindableValue? = null
        var controlsFgColor: BindableValue? = null
        var controlsBgColor: BindableValue? = null
        var showFullscreenMode: Boolean? = null
        var replayCount: Int? = null
        var showMuteButton: Boolean? = null

        // All bits start set, meaning use the default; a branch clears the bit at its parameter
        // position when its key is present, even if the value is null.
        var mask = -1
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped before
                    // its value; unknown keys are ignored, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> src = srcAdapter.fromJson(reader)
                1 -> thumbnailSrc = thumbSrcAdapter.fromJson(reader)
                2 -> autoPlay = booleanAdapter.fromJson(reader)
                3 -> autoHideControls = booleanAdapter.fromJson(reader)
                4 -> showTimer = booleanAdapter.fromJson(reader)
                5 -> showProgress = booleanAdapter.fromJson(reader)
                6 -> showController = booleanAdapter.fromJson(reader)
                7 -> controls = stringAdapter.fromJson(reader)
                8 -> objectFit = stringAdapter.fromJson(reader)
                9 -> hideIfEmpty = booleanAdapter.fromJson(reader)
                10 -> subtitlesSrc = subtitlesSrcAdapter.fromJson(reader)
                11 -> subtitlesFont = stringAdapter.fromJson(reader)
                12 -> {
                    subtitlesColor = subtitlesColorAdapter.fromJson(reader)
                    // Example: an object with only subtitlesColor ends with mask -0x1001, which is
                    // not -0x1d001, so the reflective path runs and bits 14 to 16 still ask for
                    // defaults.
                    mask = mask and 0x1000.inv()
                }
                13 -> subtitlesSize = intAdapter.fromJson(reader)
                14 -> {
                    subtitlesBgColor = subtitlesBgColorAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    controlsFgColor = controlsFgColorAdapter.fromJson(reader)
                    // -0x8001 equals 0x8000.inv(), clearing bit 15 the same way as the branches
                    // above.
                    mask = mask and -0x8001
                }
                16 -> {
                    controlsBgColor = controlsBgColorAdapter.fromJson(reader)
                    // -0x10001 equals 0x10000.inv(), clearing bit 16.
                    mask = mask and -0x10001
                }
                17 -> showFullscreenMode = booleanAdapter.fromJson(reader)
                18 -> replayCount = intAdapter.fromJson(reader)
                19 -> showMuteButton = booleanAdapter.fromJson(reader)
            }
        }
        // -0x1d001 is the inverse of 0x1000 + 0x4000 + 0x8000 + 0x10000 = 0x1D000, so the check
        // below matches only when bits 12, 14, 15 and 16 were all cleared.
        reader.endObject()
        // Every parameter with a default value was present, so the primary constructor can be used
        return if (mask == -0x1d001) {
            LatteVideo(
                src, thumbnailSrc, autoPlay, autoHideControls, showTimer, showProgress,
                showController, controls, objectFit, hideIfEmpty, subtitlesSrc, subtitlesFont,
                subtitlesColor, subtitlesSize, subtitlesBgColor, controlsFgColor,
                controlsBgColor, showFullscreenMode, replayCount, showMuteButton
            )
        } else {
            // The volatile field is read once into a local so that the null check and the use see
            // the same value.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The signature is the twenty declared parameter types followed by an Int mask and
                // the DefaultConstructorMarker; one Int covers the mask because there are fewer
                // than 32 parameters, and every boxed type must match the nullable properties or
                // the lookup throws NoSuchMethodException.
                localConstructor = LatteVideo::class.java.getDeclaredConstructor(
                    BindableValue::class.java,
                    BindableValue::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    BindableValue::class.java,
                    String::class.java,
                    BindableValue::class.java,
                    Int::class.javaObjectType,
                    BindableValue::class.java,
                    BindableValue::class.java,
                    BindableValue::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
                localConstructor
            } else {
                localConstructor
            }
            // The mask and a null marker follow the twenty values; for each bit still set, the
            // constructor ignores the value passed and uses the declared default.
            localConstructor.newInstance(
                src,
                thumbnailSrc,
                autoPlay,
                autoHideControls,
                showTimer,
                showProgress,
                showController,
                controls,
                objectFit,
                hideIfEmpty,
                subtitlesSrc,
                subtitlesFont,
                subtitlesColor,
                subtitlesSize,
                subtitlesBgColor,
                controlsFgColor,
                controlsBgColor,
                showFullscreenMode,
                replayCount,
                showMuteButton,
                mask,
                null
            )
        }
    }

    /**
     * Writes all twenty keys in constructor order under their JSON names, so fromJson maps each
     * written key back to the same property; null properties are written or dropped according to
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: LatteVideo?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("src")
        srcAdapter.toJson(writer, value_.src)
        writer.name("thumbSrc")
        thumbSrcAdapter.toJson(writer, value_.thumbnailSrc)
        writer.name("autoPlay")
        booleanAdapter.toJson(writer, value_.autoPlay)
        writer.name("autoHide")
        booleanAdapter.toJson(writer, value_.autoHideControls)
        writer.name("showTimer")
        booleanAdapter.toJson(writer, value_.showTimer)
        writer.name("showProgress")
        booleanAdapter.toJson(writer, value_.showProgress)
        writer.name("showControls")
        booleanAdapter.toJson(writer, value_.showController)
        writer.name("controls")
        stringAdapter.toJson(writer, value_.controls)
        writer.name("objectFit")
        stringAdapter.toJson(writer, value_.objectFit)
        writer.name("hideIfEmpty")
        booleanAdapter.toJson(writer, value_.hideIfEmpty)
        writer.name("subtitlesSrc")
        subtitlesSrcAdapter.toJson(writer, value_.subtitlesSrc)
        writer.name("subtitlesFont")
        stringAdapter.toJson(writer, value_.subtitlesFont)
        writer.name("subtitlesColor")
        subtitlesColorAdapter.toJson(writer, value_.subtitlesColor)
        writer.name("subtitlesSize")
        intAdapter.toJson(writer, value_.subtitlesSize)
        writer.name("subtitlesBgColor")
        subtitlesBgColorAdapter.toJson(writer, value_.subtitlesBgColor)
        writer.name("controlsFgColor")
        controlsFgColorAdapter.toJson(writer, value_.controlsFgColor)
        writer.name("controlsBgColor")
        controlsBgColorAdapter.toJson(writer, value_.controlsBgColor)
        writer.name("showFullscreenMode")
        booleanAdapter.toJson(writer, value_.showFullscreenMode)
        writer.name("replay")
        intAdapter.toJson(writer, value_.replayCount)
        writer.name("showMuteButton")
        booleanAdapter.toJson(writer, value_.showMuteButton)
        writer.endObject()
    }

    /**
     * The capacity of 32 fits the result exactly: 21 characters for GeneratedJsonAdapter(, 10 for
     * LatteVideo and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("LatteVideo")
        append(')')
    }
}
