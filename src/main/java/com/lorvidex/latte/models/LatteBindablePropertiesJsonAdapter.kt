/*
 * Converts LatteBindableProperties to and from a JSON object with 51 keys, each holding one
 * BindableValue; a separate JsonAdapter field per key does the value work in both directions.
 * Reading matches each key against the options table and stores the decoded value in a local. It
 * then clears the bit for that key's table index in one of two Int masks, and unknown keys are
 * skipped. When the object ends, fromJson calls the primary constructor if the masks show every
 * key was seen; otherwise it uses a default-argument constructor found by reflection, which takes
 * the masks and is cached in constructorRef. Writing emits every key in the same table order.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.google.android.gms.internal.fitness.a_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds one adapter per property, all fixed when the instance is built, so one instance can serve
 * repeated reads and writes. The moshi argument is used only while the fields initialise, where it
 * is passed to a_2.k; it is not stored. The only state that changes after construction is
 * constructorRef.
 */
@Suppress("Detekt.CyclomaticComplexMethod")
internal class LatteBindablePropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatteBindableProperties>() {
    @Volatile
    private var constructorRef: Constructor<LatteBindableProperties>? = null

    /**
     * The position of each name here is its contract: selectName returns this index, the when in
     * fromJson dispatches on it, and the same index picks the mask bit. Index 0 to 31 maps to
     * mask0 bit 0 to 31, and index 32 to 50 maps to mask1 bit 0 to 18. A new key must be appended
     * here, given the next case and bit, and added to both constructor calls and to toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "alignContent", "alignItems", "alignSelf", "aspectRatio", "direction",
        "display", "flex", "flexBasis", "flexDirection", "flexGrow", "flexShrink", "height", "justifyContent",
        "marginBottom", "marginEnd", "marginLeft", "marginRight", "marginStart", "marginTop", "maxHeight", "maxWidth",
        "minHeight", "minWidth", "overflow", "paddingBottom", "paddingEnd", "paddingLeft", "paddingRight",
        "paddingStart", "paddingTop", "positionBottom", "positionEnd", "positionLeft", "positionRight",
        "positionStart", "positionTop", "positionType", "width", "flexWrap", "colSpan", "backgroundColor",
        "borderColor", "borderBottomWidth", "borderLeftWidth", "borderRightWidth", "borderTopWidth", "borderRadius",
        "tabBarId", "nativePressEffect", "alpha", "pinTo"
    )

    /**
     * Each property has its own adapter field like this one. fromJson reads that property through
     * it and toJson writes it through the same field, so both directions agree on one value format
     * per key.
     */
    private val alignContentAdapter: JsonAdapter<BindableValue?> = a_2.k(
        "alignContent", moshi, BindableValue::class.java, "alignContent"
    )

    private val alignItemsAdapter: JsonAdapter<BindableValue?> = a_2.k(
        "alignItems", moshi, BindableValue::class.java, "alignItems"
    )

    private val alignSelfAdapter: JsonAdapter<BindableValue?> =
        a_2.k("alignSelf", moshi, BindableValue::class.java, "alignSelf")

    private val aspectRatioAdapter: JsonAdapter<BindableValue?> =
        a_2.k("aspectRatio", moshi, BindableValue::class.java, "aspectRatio")

    private val directionAdapter: JsonAdapter<BindableValue?> =
        a_2.k("direction", moshi, BindableValue::class.java, "direction")

    private val displayAdapter: JsonAdapter<BindableValue?> =
        a_2.k("display", moshi, BindableValue::class.java, "display")

    private val flexAdapter: JsonAdapter<BindableValue?> =
        a_2.k("flex", moshi, BindableValue::class.java, "flex")

    private val flexBasisAdapter: JsonAdapter<BindableValue?> =
        a_2.k("flexBasis", moshi, BindableValue::class.java, "flexBasis")

    private val flexDirectionAdapter: JsonAdapter<BindableValue?> =
        a_2.k("flexDirection", moshi, BindableValue::class.java, "flexDirection")

    private val flexGrowAdapter: JsonAdapter<BindableValue?> =
        a_2.k("flexGrow", moshi, BindableValue::class.java, "flexGrow")

    private val flexShrinkAdapter: JsonAdapter<BindableValue?> =
        a_2.k("flexShrink", moshi, BindableValue::class.java, "flexShrink")

    /**
     * height is option index 11, so reading it clears mask0 bit 11 with the constant 0xfffff7ff.
     */
    private val heightAdapter: JsonAdapter<BindableValue?> = a_2.k(
        "height", moshi, BindableValue::class.java, "height"
    )

    private val justifyContentAdapter: JsonAdapter<BindableValue?> =
        a_2.k("justifyContent", moshi, BindableValue::class.java, "justifyContent")

    private val marginBottomAdapter: JsonAdapter<BindableValue?> =
        a_2.k("marginBottom", moshi, BindableValue::class.java, "marginBottom")

    private val marginEndAdapter: JsonAdapter<BindableValue?> =
        a_2.k("marginEnd", moshi, BindableValue::class.java, "marginEnd")

    private val marginLeftAdapter: JsonAdapter<BindableValue?> =
        a_2.k("marginLeft", moshi, BindableValue::class.java, "marginLeft")

    private val marginRightAdapter: JsonAdapter<BindableValue?> =
        a_2.k("marginRight", moshi, BindableValue::class.java, "marginRight")

    private val marginStartAdapter: JsonAdapter<BindableValue?> =
        a_2.k("marginStart", moshi, BindableValue::class.java, "marginStart")

    private val marginTopAdapter: JsonAdapter<BindableValue?> =
        a_2.k("marginTop", moshi, BindableValue::class.java, "marginTop")

    private val maxHeightAdapter: JsonAdapter<BindableValue?> =
        a_2.k("maxHeight", moshi, BindableValue::class.java, "maxHeight")

    private val maxWidthAdapter: JsonAdapter<BindableValue?> =
        a_2.k("maxWidth", moshi, BindableValue::class.java, "maxWidth")

    private val minHeightAdapter: JsonAdapter<BindableValue?> =
        a_2.k("minHeight", moshi, BindableValue::class.java, "minHeight")

    private val minWidthAdapter: JsonAdapter<BindableValue?> =
        a_2.k("minWidth", moshi, BindableValue::class.java, "minWidth")

    private val overflowAdapter: JsonAdapter<BindableValue?> =
        a_2.k("overflow", moshi, BindableValue::class.java, "overflow")

    private val paddingBottomAdapter: JsonAdapter<BindableValue?> =
        a_2.k("paddingBottom", moshi, BindableValue::class.java, "paddingBottom")

    private val paddingEndAdapter: JsonAdapter<BindableValue?> =
        a_2.k("paddingEnd", moshi, BindableValue::class.java, "paddingEnd")

    private val paddingLeftAdapter: JsonAdapter<BindableValue?> =
        a_2.k("paddingLeft", moshi, BindableValue::class.java, "paddingLeft")

    private val paddingRightAdapter: JsonAdapter<BindableValue?> =
        a_2.k("paddingRight", moshi, BindableValue::class.java, "paddingRight")

    private val paddingStartAdapter: JsonAdapter<BindableValue?> =
        a_2.k("paddingStart", moshi, BindableValue::class.java, "paddingStart")

    private val paddingTopAdapter: JsonAdapter<BindableValue?> =
        a_2.k("paddingTop", moshi, BindableValue::class.java, "paddingTop")

    private val positionBottomAdapter: JsonAdapter<BindableValue?> =
        a_2.k("positionBottom", moshi, BindableValue::class.java, "positionBottom")

    private val positionEndAdapter: JsonAdapter<BindableValue?> =
        a_2.k("positionEnd", moshi, BindableValue::class.java, "positionEnd")

    private val positionLeftAdapter: JsonAdapter<BindableValue?> =
        a_2.k("positionLeft", moshi, BindableValue::class.java, "positionLeft")

    private val positionRightAdapter: JsonAdapter<BindableValue?> =
        a_2.k("positionRight", moshi, BindableValue::class.java, "positionRight")

    private val positionStartAdapter: JsonAdapter<BindableValue?> =
        a_2.k("positionStart", moshi, BindableValue::class.java, "positionStart")

    private val positionTopAdapter: JsonAdapter<BindableValue?> =
        a_2.k("positionTop", moshi, BindableValue::class.java, "positionTop")

    private val positionTypeAdapter: JsonAdapter<BindableValue?> =
        a_2.k("positionType", moshi, BindableValue::class.java, "positionType")

    /**
     * width is option index 37, the sixth key in mask1's range, so reading it clears mask1 bit 5
     * (0xffffffdf).
     */
    private val widthAdapter: JsonAdapter<BindableValue?> = a_2.k(
        "width", moshi, BindableValue::class.java, "width"
    )

    private val flexWrapAdapter: JsonAdapter<BindableValue?> = a_2.k(
        "flexWrap", moshi, BindableValue::class.java, "flexWrap"
    )

    private val colSpanAdapter: JsonAdapter<BindableValue?> = a_2.k(
        "colSpan", moshi, BindableValue::class.java, "colSpan"
    )

    /**
     * backgroundColor is index 40, so it maps to mask1 bit 8 (0xfffffeff).
     */
    private val backgroundColorAdapter: JsonAdapter<BindableValue?> = a_2.k("backgroundColor", moshi, BindableValue::class.java, "backgroundColor")
    private val borderColorAdapter: JsonAdapter<BindableValue?> = a_2.k("borderColor", moshi, BindableValue::class.java, "borderColor")
    private val borderBottomWidthAdapter: JsonAdapter<BindableValue?> =
        a_2.k("borderBottomWidth", moshi, BindableValue::class.java, "borderBottomWidth")
    private val borderLeftWidthAdapter: JsonAdapter<BindableValue?> = a_2.k("borderLeftWidth", moshi, BindableValue::class.java, "borderLeftWidth")
    private val borderRightWidthAdapter: JsonAdapter<BindableValue?> =
        a_2.k("borderRightWidth", moshi, BindableValue::class.java, "borderRightWidth")
    private val borderTopWidthAdapter: JsonAdapter<BindableValue?> = a_2.k("borderTopWidth", moshi, BindableValue::class.java, "borderTopWidth")
    private val borderRadiusAdapter: JsonAdapter<BindableValue?> = a_2.k("borderRadius", moshi, BindableValue::class.java, "borderRadius")
    private val tabBarIdAdapter: JsonAdapter<BindableValue?> = a_2.k("tabBarId", moshi, BindableValue::class.java, "tabBarId")

    private val nativePressEffectAdapter: JsonAdapter<BindableValue?> =
        a_2.k("nativePressEffect", moshi, BindableValue::class.java, "nativePressEffect")

    private val alphaAdapter: JsonAdapter<BindableValue?> = a_2.k("alpha", moshi, BindableValue::class.java, "alpha")

    /**
     * pinTo is the last option, index 50, which makes mask1 bit 18 the highest bit used. That in
     * turn fixes the all-present constant in fromJson.
     */
    private val pinToAdapter: JsonAdapter<BindableValue?> = a_2.k("pinTo", moshi, BindableValue::class.java, "pinTo")

    /**
     * Returns a fixed label only; it plays no part in reading or writing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(LatteBindableProperties)"

    /**
     * Reads one JSON object in a single pass and takes keys in any order. A key that appears twice
     * keeps the later value, and its bit is simply cleared again. An empty object leaves both
     * masks at -1, so every constructor parameter takes its default. Errors thrown by the reader
     * or by a field adapter propagate unchanged.
     */
    @Suppress("Detekt.LongMethod")
    override fun fromJson(reader: JsonReader): LatteBindableProperties {
        // All locals start as null. A key that never appears keeps null here, but its mask bit
        // stays set, so the constructor's default replaces that null.
        var alignContent: BindableValue? = null
        var alignItems: BindableValue? = null
        var alignSelf: BindableValue? = null
        var aspectRatio: BindableValue? = null
        var direction: BindableValue? = null
        var display: BindableValue? = null
        var flex: BindableValue? = null
        var flexBasis: BindableValue? = null
        var flexDirection: BindableValue? = null
        var flexGrow: BindableValue? = null
        var flexShrink: BindableValue? = null
        var height: BindableValue? = null
        var justifyContent: BindableValue? = null
        var marginBottom: BindableValue? = null
        var marginEnd: BindableValue? = null
        var marginLeft: BindableValue? = null
        var marginRight: BindableValue? = null
        var marginStart: BindableValue? = null
        var marginTop: BindableValue? = null
        var maxHeight: BindableValue? = null
        var maxWidth: BindableValue? = null
        var minHeight: BindableValue? = null
        var minWidth: BindableValue? = null
        var overflow: BindableValue? = null
        var paddingBottom: BindableValue? = null
        var paddingEnd: BindableValue? = null
        var paddingLeft: BindableValue? = null
        var paddingRight: BindableValue? = null
        var paddingStart: BindableValue? = null
        var paddingTop: BindableValue? = null
        var positionBottom: BindableValue? = null
        var positionEnd: BindableValue? = null
        var positionLeft: BindableValue? = null
        var positionRight: BindableValue? = null
        var positionStart: BindableValue? = null
        var positionTop: BindableValue? = null
        var positionType: BindableValue? = null
        var width: BindableValue? = null
        var flexWrap: BindableValue? = null
        var colSpan: BindableValue? = null
        var backgroundColor: BindableValue? = null
        var borderColor: BindableValue? = null
        var borderBottomWidth: BindableValue? = null
        var borderLeftWidth: BindableValue? = null
        var borderRightWidth: BindableValue? = null
        var borderTopWidth: BindableValue? = null
        var borderRadius: BindableValue? = null
        var tabBarId: BindableValue? = null
        var nativePressEffect: BindableValue? = null
        var alpha: BindableValue? = null
        var pinTo: BindableValue? = null
        // A cleared bit marks a property that was present in the JSON; unset bits select constructor defaults
        var mask0 = -1
        // Only the low 19 bits of mask1 are used, for indices 32 to 50. Its upper bits stay set in
        // every outcome.
        var mask1 = -1
        // The next token must begin an object; any other token makes the reader throw before any
        // property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the matching index in options, or -1 when the name is not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // A -1 from selectName leaves the unmatched name unconsumed, so it must be
                    // skipped before its value. Skipping only the value would leave the reader
                    // positioned on the name.
                    reader.skipName()
                    reader.skipValue()
                }

                // Each case stores the decoded value and clears exactly one bit, namely bit
                // (index) of mask0 for indices below 32.
                0 -> {
                    // Whatever the adapter returns, null included, counts as present. The bit is
                    // cleared, so an explicit JSON value overrides the constructor default while
                    // an absent key does not.
                    alignContent = alignContentAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    alignItems = alignItemsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    alignSelf = alignSelfAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    aspectRatio = aspectRatioAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    direction = directionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    display = displayAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    flex = flexAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    flexBasis = flexBasisAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    flexDirection = flexDirectionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    flexGrow = flexGrowAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    flexShrink = flexShrinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    height = heightAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    justifyContent = justifyContentAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    marginBottom = marginBottomAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    marginEnd = marginEndAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    marginLeft = marginLeftAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    marginRight = marginRightAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    marginStart = marginStartAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    marginTop = marginTopAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }

                19 -> {
                    maxHeight = maxHeightAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }

                20 -> {
                    maxWidth = maxWidthAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }

                21 -> {
                    minHeight = minHeightAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }

                22 -> {
                    minWidth = minWidthAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }

                23 -> {
                    overflow = overflowAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }

                24 -> {
                    paddingBottom = paddingBottomAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }

                25 -> {
                    paddingEnd = paddingEndAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }

                26 -> {
                    paddingLeft = paddingLeftAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }

                27 -> {
                    paddingRight = paddingRightAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }

                28 -> {
                    paddingStart = paddingStartAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }

                29 -> {
                    paddingTop = paddingTopAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }

                30 -> {
                    positionBottom = positionBottomAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }

                31 -> {
                    positionEnd = positionEndAdapter.fromJson(reader)
                    // Bit 31 is the sign bit. 0x7fffffff already fits in an Int, so no conversion
                    // is needed, and clearing it makes mask0 non-negative.
                    mask0 = mask0 and 0x7fffffff
                }

                // From index 32 onward the bit number is index minus 32 in mask1. Here
                // positionLeft, index 32, clears mask1 bit 0.
                32 -> {
                    positionLeft = positionLeftAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }

                33 -> {
                    positionRight = positionRightAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

                34 -> {
                    positionStart = positionStartAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }

                35 -> {
                    positionTop = positionTopAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }

                36 -> {
                    positionType = positionTypeAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }

                // Example: for input {"width": w, "foo": 1}, "foo" gets -1 and is skipped, and
                // width sets mask1 to 0xffffffdf, which is -33. mask0 stays -1, so the fast path
                // is not taken. The default-argument constructor then receives -1 and -33, and
                // every parameter except width takes its default.
                37 -> {
                    width = widthAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffdf.toInt()
                }

                38 -> {
                    flexWrap = flexWrapAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffbf.toInt()
                }

                39 -> {
                    colSpan = colSpanAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffff7f.toInt()
                }

                40 -> {
                    backgroundColor = backgroundColorAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffeff.toInt()
                }

                41 -> {
                    borderColor = borderColorAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffdff.toInt()
                }

                42 -> {
                    borderBottomWidth = borderBottomWidthAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffbff.toInt()
                }

                43 -> {
                    borderLeftWidth = borderLeftWidthAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffff7ff.toInt()
                }

                44 -> {
                    borderRightWidth = borderRightWidthAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffefff.toInt()
                }

                45 -> {
                    borderTopWidth = borderTopWidthAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffdfff.toInt()
                }

                46 -> {
                    borderRadius = borderRadiusAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffbfff.toInt()
                }

                47 -> {
                    tabBarId = tabBarIdAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffff7fff.toInt()
                }

                48 -> {
                    nativePressEffect = nativePressEffectAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffeffff.toInt()
                }

                49 -> {
                    alpha = alphaAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffdffff.toInt()
                }

                // Clearing bit 18 here completes mask1's used range. If all 19 keys at index 32
                // and above are present, mask1 becomes 0xfff80000, which is -0x80000.
                50 -> {
                    pinTo = pinToAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffbffff.toInt()
                }
            }
        }
        // Consumes the closing brace, so the reader ends positioned after this object.
        reader.endObject()
        // All properties present: use the primary constructor directly
        if (mask0 == 0 && mask1 == -0x80000) {
            // -0x80000 is 0xfff80000, which has mask1 bits 0 to 18 clear, together with mask0 ==
            // 0. So this path is taken only when all 51 keys were read at least once. It skips
            // reflection, and the arguments are positional, so they must follow the constructor's
            // parameter order.
            return LatteBindableProperties(
                alignContent, alignItems, alignSelf, aspectRatio, direction, display, flex, flexBasis,
                flexDirection, flexGrow, flexShrink, height, justifyContent, marginBottom, marginEnd, marginLeft,
                marginRight, marginStart, marginTop, maxHeight, maxWidth, minHeight, minWidth, overflow,
                paddingBottom, paddingEnd, paddingLeft, paddingRight, paddingStart, paddingTop, positionBottom,
                positionEnd, positionLeft, positionRight, positionStart, positionTop, positionType, width, flexWrap,
                colSpan, backgroundColor, borderColor, borderBottomWidth, borderLeftWidth, borderRightWidth,
                borderTopWidth, borderRadius, tabBarId, nativePressEffect, alpha, pinTo
            )
        }
        // Looks up the Kotlin-synthesised constructor that takes all 51 values, then two Int
        // masks, then a marker parameter of type Util.DEFAULT_CONSTRUCTOR_MARKER. The masks are
        // needed because 51 parameters need more than one 32-bit mask. The parameter types must
        // match that signature exactly, or the lookup throws NoSuchMethodException.
        val localConstructor: Constructor<LatteBindableProperties> =
            constructorRef ?: LatteBindableProperties::class.java.getDeclaredConstructor(
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                BindableValue::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply {
                // Stores the found constructor so later partial reads skip the lookup. On a cache
                // hit, this apply block does not run.
                this@LatteBindablePropertiesJsonAdapter.constructorRef = this
            }
        // In the Kotlin default-argument convention, a set mask bit tells the constructor to
        // ignore the passed value and use the parameter's default. A cleared bit keeps the value
        // read from JSON. The trailing null fills the marker parameter. Any exception thrown
        // inside the constructor surfaces wrapped in InvocationTargetException.
        return localConstructor.newInstance(
            alignContent,
            alignItems,
            alignSelf,
            aspectRatio,
            direction,
            display,
            flex,
            flexBasis,
            flexDirection,
            flexGrow,
            flexShrink,
            height,
            justifyContent,
            marginBottom,
            marginEnd,
            marginLeft,
            marginRight,
            marginStart,
            marginTop,
            maxHeight,
            maxWidth,
            minHeight,
            minWidth,
            overflow,
            paddingBottom,
            paddingEnd,
            paddingLeft,
            paddingRight,
            paddingStart,
            paddingTop,
            positionBottom,
            positionEnd,
            positionLeft,
            positionRight,
            positionStart,
            positionTop,
            positionType,
            width,
            flexWrap,
            colSpan,
            backgroundColor,
            borderColor,
            borderBottomWidth,
            borderLeftWidth,
            borderRightWidth,
            borderTopWidth,
            borderRadius,
            tabBarId,
            nativePressEffect,
            alpha,
            pinTo,
            mask0,
            mask1,
            null
        )
    }

    /**
     * Writes one object containing all 51 keys in options order, so the output order does not
     * depend on which properties are set. Each value goes through its own field adapter, including
     * null ones, and that adapter decides how a null property appears.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: LatteBindableProperties?
    ) {
        // A null value is rejected rather than written as JSON null. Callers that need null
        // support must wrap this adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written immediately before its value, keeping every name/value pair
        // adjacent as the writer requires.
        writer.beginObject()
        writer.name("alignContent")
        alignContentAdapter.toJson(writer, value_.alignContent)
        writer.name("alignItems")
        alignItemsAdapter.toJson(writer, value_.alignItems)
        writer.name("alignSelf")
        alignSelfAdapter.toJson(writer, value_.alignSelf)
        writer.name("aspectRatio")
        aspectRatioAdapter.toJson(writer, value_.aspectRatio)
        writer.name("direction")
        directionAdapter.toJson(writer, value_.direction)
        writer.name("display")
        displayAdapter.toJson(writer, value_.display)
        writer.name("flex")
        flexAdapter.toJson(writer, value_.flex)
        writer.name("flexBasis")
        flexBasisAdapter.toJson(writer, value_.flexBasis)
        writer.name("flexDirection")
        flexDirectionAdapter.toJson(writer, value_.flexDirection)
        writer.name("flexGrow")
        flexGrowAdapter.toJson(writer, value_.flexGrow)
        writer.name("flexShrink")
        flexShrinkAdapter.toJson(writer, value_.flexShrink)
        writer.name("height")
        heightAdapter.toJson(writer, value_.height)
        writer.name("justifyContent")
        justifyContentAdapter.toJson(writer, value_.justifyContent)
        writer.name("marginBottom")
        marginBottomAdapter.toJson(writer, value_.marginBottom)
        writer.name("marginEnd")
        marginEndAdapter.toJson(writer, value_.marginEnd)
        writer.name("marginLeft")
        marginLeftAdapter.toJson(writer, value_.marginLeft)
        writer.name("marginRight")
        marginRightAdapter.toJson(writer, value_.marginRight)
        writer.name("marginStart")
        marginStartAdapter.toJson(writer, value_.marginStart)
        writer.name("marginTop")
        marginTopAdapter.toJson(writer, value_.marginTop)
        writer.name("maxHeight")
        maxHeightAdapter.toJson(writer, value_.maxHeight)
        writer.name("maxWidth")
        maxWidthAdapter.toJson(writer, value_.maxWidth)
        writer.name("minHeight")
        minHeightAdapter.toJson(writer, value_.minHeight)
        writer.name("minWidth")
        minWidthAdapter.toJson(writer, value_.minWidth)
        writer.name("overflow")
        overflowAdapter.toJson(writer, value_.overflow)
        writer.name("paddingBottom")
        paddingBottomAdapter.toJson(writer, value_.paddingBottom)
        writer.name("paddingEnd")
        paddingEndAdapter.toJson(writer, value_.paddingEnd)
        writer.name("paddingLeft")
        paddingLeftAdapter.toJson(writer, value_.paddingLeft)
        writer.name("paddingRight")
        paddingRightAdapter.toJson(writer, value_.paddingRight)
        writer.name("paddingStart")
        paddingStartAdapter.toJson(writer, value_.paddingStart)
        writer.name("paddingTop")
        paddingTopAdapter.toJson(writer, value_.paddingTop)
        writer.name("positionBottom")
        positionBottomAdapter.toJson(writer, value_.positionBottom)
        writer.name("positionEnd")
        positionEndAdapter.toJson(writer, value_.positionEnd)
        writer.name("positionLeft")
        positionLeftAdapter.toJson(writer, value_.positionLeft)
        writer.name("positionRight")
        positionRightAdapter.toJson(writer, value_.positionRight)
        writer.name("positionStart")
        positionStartAdapter.toJson(writer, value_.positionStart)
        writer.name("positionTop")
        positionTopAdapter.toJson(writer, value_.positionTop)
        writer.name("positionType")
        positionTypeAdapter.toJson(writer, value_.positionType)
        writer.name("width")
        widthAdapter.toJson(writer, value_.width)
        writer.name("flexWrap")
        flexWrapAdapter.toJson(writer, value_.flexWrap)
        writer.name("colSpan")
        colSpanAdapter.toJson(writer, value_.colSpan)
        writer.name("backgroundColor")
        backgroundColorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("borderColor")
        borderColorAdapter.toJson(writer, value_.borderColor)
        writer.name("borderBottomWidth")
        borderBottomWidthAdapter.toJson(writer, value_.borderBottomWidth)
        writer.name("borderLeftWidth")
        borderLeftWidthAdapter.toJson(writer, value_.borderLeftWidth)
        writer.name("borderRightWidth")
        borderRightWidthAdapter.toJson(writer, value_.borderRightWidth)
        writer.name("borderTopWidth")
        borderTopWidthAdapter.toJson(writer, value_.borderTopWidth)
        writer.name("borderRadius")
        borderRadiusAdapter.toJson(writer, value_.borderRadius)
        writer.name("tabBarId")
        tabBarIdAdapter.toJson(writer, value_.tabBarId)
        writer.name("nativePressEffect")
        nativePressEffectAdapter.toJson(writer, value_.nativePressEffect)
        writer.name("alpha")
        alphaAdapter.toJson(writer, value_.alpha)
        writer.name("pinTo")
        pinToAdapter.toJson(writer, value_.pinTo)
        // Closes the object opened above. An adapter that threw earlier leaves the writer with the
        // object unclosed.
        writer.endObject()
    }
}
