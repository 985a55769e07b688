/*
 * Reads and writes LatteInsetModel as a one-key JSON object, resolving the Edge enum through an
 * adapter taken from Moshi.
 */
package com.lorvidex.latte.models

/**
 * <h1>LatteInsetModel Implementation of the JsonAdapter<></h1><br></br>
 * This is a reference to how Moshi generates adapters
 */

//[com.lorvidex.latte.models.LatteInsetModel]
class LatteInsetModelJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<com.lorvidex.latte.models.LatteInsetModel>() {

    private val options = com.squareup.moshi.JsonReader.Options.of("edge")

    private val edgeAdapter: com.squareup.moshi.JsonAdapter<com.lorvidex.latte.models.LatteInsetModel.Edge> =
        moshi.adapter(com.lorvidex.latte.models.LatteInsetModel.Edge::class.java, kotlin.collections.emptySet(), "edge")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): com.lorvidex.latte.models.LatteInsetModel {
        // The local stays null until an edge key is read, which is how an absent key is detected
        // after the loop.
        var edge: com.lorvidex.latte.models.LatteInsetModel.Edge? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for edge throws here, naming the reader's path, rather
                // than leaving the local null.
                0 -> edge = edgeAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("edge", "edge", reader)
            }
        }
        reader.endObject()

        // A missing edge key throws a missing-property error, so edge is required; skipped unknown
        // keys do not satisfy it.
        return LatteInsetModel(
            edge = edge ?: throw com.squareup.moshi.internal.Util.missingProperty("edge", "edge", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: com.lorvidex.latte.models.LatteInsetModel?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("edge")
        edgeAdapter.toJson(writer, value_.edge)
        writer.endObject()
    }

    /**
     * Capacity 37 matches the output: 21 prefix characters, 15 for LatteInsetModel and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(37).run { append("GeneratedJsonAdapter(").append("LatteInsetModel").append(')') }.toString()
}
