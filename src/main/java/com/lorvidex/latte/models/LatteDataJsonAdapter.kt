/*
 * Converts LatteData to and from JSON with Moshi, passing each of eleven keys to a per-type
 * delegate adapter that is built once in the constructor. Reading walks the object's keys through
 * an Options table and stores each decoded value in a local. A bit mask records which of the four
 * non-nullable collections (dateFormatters, mapping, theme, widgets) appeared. If all four
 * appeared, the public constructor is called; otherwise a cached reflective default-argument
 * constructor fills the missing ones. template and widgets hold further LatteData, so decoding
 * recurses through the adapter Moshi supplies for that type.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LatteDataJsonAdapter(moshi: Moshi) : JsonAdapter<LatteData>() {

    /**
     * The key order here fixes the indices that selectName returns, so the when branches in
     * fromJson must use the same numbering; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "item", "pages", "popups", "storages", "analytics",
        "template", "onLoad", "dateFormatters", "mapping", "theme", "widgets"
    )

    /**
     * Requests the adapter for LatteItemModel<out Any>, so an item of any element type is
     * accepted.
     */
    private val itemAdapter: JsonAdapter<LatteItemModel<*>?> = moshi.adapter(
        Types.newParameterizedType(
            LatteItemModel::class.java,
            Types.subtypeOf(Any::class.java)
        ), emptySet(), "item"
    )

    /**
     * pages and popups are both read and written through this one adapter.
     */
    private val nullableListOfLatteSubpageAdapter: JsonAdapter<List<LatteSubpage>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LatteSubpage::class.java
            ), emptySet(), "pages"
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ), emptySet(), "storages"
    )

    private val nullableLatteAnalyticAdapter: JsonAdapter<LatteAnalytic?> = moshi.adapter(
        LatteAnalytic::class.java, emptySet(),
        "analytics"
    )

    private val nullableLatteDataAdapter: JsonAdapter<LatteData?> = moshi.adapter(
        LatteData::class.java, emptySet(),
        "template"
    )

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java, String::class.java,
            Any::class.java
        ), emptySet(), "onLoad"
    )

    /**
     * Declared non-null, so fromJson turns a null result into an unexpectedNull error instead of
     * storing it; the same holds for mapping, theme and widgets.
     */
    private val listOfLatteDateFormatterAdapter: JsonAdapter<List<LatteDateFormatter>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LatteDateFormatter::class.java
            ), emptySet(), "dateFormatters"
        )

    private val mapOfStringMapOfStringListOfBindingStatePathAdapter: JsonAdapter<Map<String, Map<String, List<BindingStatePath>>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    Types.newParameterizedType(
                        List::class.java,
                        BindingStatePath::class.java
                    )
                )
            ), emptySet(), "mapping"
        )

    private val mapOfStringMapOfStringAnyAdapter: JsonAdapter<Map<String, Map<String, Any>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java, String::class.java,
                Types.newParameterizedType(
                    Map::class.java, String::class.java,
                    Any::class.java
                )
            ), emptySet(), "theme"
        )

    private val mapOfStringLatteDataAdapter: JsonAdapter<Map<String, LatteData>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java, String::class.java,
            LatteData::class.java
        ), emptySet(), "widgets"
    )

    @Volatile
    private var constructorRef: Constructor<LatteData>? = null

    override fun fromJson(reader: JsonReader): LatteData {
        // Starts with every bit set; bits 7 to 10 (0x80, 0x100, 0x200, 0x400) are cleared as
        // dateFormatters, mapping, theme and widgets are read, one bit per constructor parameter
        // position.
        var mask0 = -1
        reader.beginObject()
        var item: LatteItemModel<*>? = null
        var pages: List<LatteSubpage>? = null
        var popups: List<LatteSubpage>? = null
        var storages: List<String>? = null
        var analytic: LatteAnalytic? = null
        var template: LatteData? = null
        var onLoad: Map<String, Any>? = null
        var dateFormatters: List<LatteDateFormatter>? = null
        var mapping: Map<String, Map<String, List<BindingStatePath>>>? = null
        var theme: Map<String, Map<String, Any>>? = null
        var widgets: Map<String, LatteData>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for a key not in options, so its name and value are
                    // both skipped and decoding continues.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> item = itemAdapter.fromJson(reader)

                1 -> pages = nullableListOfLatteSubpageAdapter.fromJson(reader)

                2 -> popups = nullableListOfLatteSubpageAdapter.fromJson(reader)

                3 -> storages = nullableListOfStringAdapter.fromJson(reader)

                4 -> analytic = nullableLatteAnalyticAdapter.fromJson(reader)

                5 -> template = nullableLatteDataAdapter.fromJson(reader)

                6 -> onLoad = nullableMapOfStringAnyAdapter.fromJson(reader)

                7 -> {
                    // An explicit JSON null is an error here, not a request for the default; only
                    // an absent key lets the default apply. If a key repeats, the later value
                    // replaces the earlier one.
                    dateFormatters = listOfLatteDateFormatterAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dateFormatters", "dateFormatters", reader)
                    // Clearing bit 7 marks dateFormatters as supplied, and the three branches
                    // below do the same for bits 8, 9 and 10.
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    mapping = mapOfStringMapOfStringListOfBindingStatePathAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mapping", "mapping", reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    theme = mapOfStringMapOfStringAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("theme", "theme", reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    widgets = mapOfStringLatteDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("widgets", "widgets", reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // -1921 is -1 with exactly bits 7 to 10 cleared (-1 - 0x780 = -1 - 1920), so all four
        // defaulted keys were read. Each !! below holds because a bit is cleared only after a
        // non-null value is assigned.
        return if (mask0 == -1921) {
            LatteData(
                item, pages, popups, storages, analytic, template, onLoad,
                dateFormatters!!, mapping!!, theme!!, widgets!!
            )
        } else {
            // The synthetic constructor takes the eleven values, then the mask, then a marker; a
            // bit still set tells it to use that parameter's default. For example, if only theme
            // is missing, the mask is -1 - 0x580 = -1409, which leaves 0x200 set.
            val constructorRef = this.constructorRef ?: LatteData::class.java.getDeclaredConstructor(
                LatteItemModel::class.java, List::class.java, List::class.java, List::class.java,
                LatteAnalytic::class.java, LatteData::class.java, Map::class.java, List::class.java,
                Map::class.java, Map::class.java, Map::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The trailing null fills the DefaultConstructorMarker slot.
            constructorRef.newInstance(
                item, pages, popups, storages, analytic, template, onLoad,
                dateFormatters, mapping, theme, widgets, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LatteData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven keys are written in a fixed order every time. Null values are handed to the
        // writer, whose serializeNulls setting decides whether the name and null appear in the
        // output.
        writer.beginObject()
        writer.name("item")
        itemAdapter.toJson(writer, value.item)
        writer.name("pages")
        nullableListOfLatteSubpageAdapter.toJson(writer, value.pages)
        writer.name("popups")
        nullableListOfLatteSubpageAdapter.toJson(writer, value.popups)
        writer.name("storages")
        nullableListOfStringAdapter.toJson(writer, value.storages)
        writer.name("analytics")
        nullableLatteAnalyticAdapter.toJson(writer, value.analytics)
        writer.name("template")
        nullableLatteDataAdapter.toJson(writer, value.template)
        writer.name("onLoad")
        nullableMapOfStringAnyAdapter.toJson(writer, value.onLoad)
        writer.name("dateFormatters")
        listOfLatteDateFormatterAdapter.toJson(writer, value.dateFormatters)
        writer.name("mapping")
        mapOfStringMapOfStringListOfBindingStatePathAdapter.toJson(writer, value.mapping)
        writer.name("theme")
        mapOfStringMapOfStringAnyAdapter.toJson(writer, value.theme)
        writer.name("widgets")
        mapOfStringLatteDataAdapter.toJson(writer, value.widgets)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length of the result: 21 for the prefix, 9 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LatteData").append(')')
    }
}
