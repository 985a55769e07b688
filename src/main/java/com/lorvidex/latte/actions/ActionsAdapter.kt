/*
 * Decodes LatteActionData from JSON in two passes over the same object. A peeked copy of the
 * reader reads only "type" and "analytics", leaving the original reader at the start of the
 * object. The type selects a registration: a Singleton consumes the object and returns its shared
 * action, while a Parameterized decodes the whole object with its action class's adapter. Writing
 * JSON is not supported.
 */
package com.lorvidex.latte.actions

import com.lorvidex.latte.mapping.LatteItemMapper.mapAnalytics
import com.lorvidex.latte.models.LatteAnalytic
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class ActionsAdapter(
    private val moshi: Moshi
) : JsonAdapter<LatteActionData>() {

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
    private val analyticsAdapter: JsonAdapter<LatteAnalytic> = moshi.adapter(LatteAnalytic::class.java)

    override fun fromJson(reader: JsonReader): LatteActionData? {
        // Type and analytics are read from a peeked copy, the original reader still holds the whole action
        val peekReader = reader.peekJson()
        peekReader.beginObject()

        var type: String? = null
        var latteAnalytic: LatteAnalytic? = null
        while (peekReader.hasNext()) {
            when (peekReader.nextName()) {
                "type" -> type = stringAdapter.fromJson(peekReader)
                "analytics" -> latteAnalytic = analyticsAdapter.fromJson(peekReader)
                else -> peekReader.skipValue()
            }
        }
        // Analytics that are absent or JSON null give a null analytics model.
        val analytics = latteAnalytic?.let { mapAnalytics(it) }

        peekReader.endObject()

        // A "type" that is missing or JSON null ends up here as a JsonDataException, which
        // ActionParser catches and logs.
        if (type == null) {
            throw JsonDataException("Missing action type at ${reader.path}")
        }

        val registration = LatteActionsRegistry.registrations[type]
            ?: throw JsonDataException("Unregistered action type: $type at ${reader.path}")

        // The parameterized adapter also sees the "type" and "analytics" keys.
        // ClearToActionJsonAdapter, for example, skips them as unknown names.
        val action: LatteAction = when (registration) {
            is LatteActionsRegistry.Registration.Singleton -> registration.also { reader.skipValue() }.action
            is LatteActionsRegistry.Registration.Parameterized ->
                moshi.adapter(registration.actionClass).nonNull().fromJson(reader)!!
        }

        return LatteActionData(type = type, action = action, analytics = analytics)
    }

    override fun toJson(writer: JsonWriter, value: LatteActionData?) {
        throw UnsupportedOperationException("LatteActionData cannot be serialized to json")
    }

    object Factory : JsonAdapter.Factory {
        /**
         * The factory matches only the exact LatteActionData class. nullSafe makes a JSON null
         * decode to null instead of reaching fromJson.
         */
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
            if (type == LatteActionData::class.java) ActionsAdapter(moshi).nullSafe() else null
    }
}
