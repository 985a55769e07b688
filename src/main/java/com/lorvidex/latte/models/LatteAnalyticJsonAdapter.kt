/*
 * Converts LatteAnalytic values to and from JSON objects with Moshi, using four string-keyed
 * fields. Field values go through a shared String adapter and a string-to-string map adapter
 * obtained from the given Moshi instance, so null handling on both paths depends on those
 * adapters.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LatteAnalyticJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<LatteAnalytic>() {
	private val options: JsonReader.Options = JsonReader.Options.of("eventName", "screenName", "screenType", "attributes")

	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "eventName")

	private val mapAdapter: JsonAdapter<Map<String, String>> =
		moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "attributes")

	override fun fromJson(reader: JsonReader): LatteAnalytic {
		reader.beginObject()

		var eventName: String? = null
		var screenName: String? = null
		var screenType: String? = null
		var attributes: Map<String, String>? = null
		while (reader.hasNext()) {
			// selectName returns the position of the key in options, so the branch numbers must
			// follow the order of the names listed there. Keys not in the list yield -1 and are
			// skipped along with their values. A missing key leaves its variable null, and a
			// repeated key keeps its last value.
			when (reader.selectName(options)) {
				0 -> eventName = stringAdapter.fromJson(reader)
				1 -> screenName = stringAdapter.fromJson(reader)
				2 -> screenType = stringAdapter.fromJson(reader)
				3 -> attributes = mapAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return LatteAnalytic(eventName, screenName, screenType, attributes)
	}

	override fun toJson(
		writer: JsonWriter,
		value: LatteAnalytic?,
	) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("eventName")
		stringAdapter.toJson(writer, value.eventName)
		writer.name("screenName")
		stringAdapter.toJson(writer, value.screenName)
		writer.name("screenType")
		stringAdapter.toJson(writer, value.screenType)
		writer.name("attributes")
		mapAdapter.toJson(writer, value.attributes)
		writer.endObject()
	}

	override fun toString(): String =
		buildString(capacity = 35) {
			append("GeneratedJsonAdapter(LatteAnalytic)")
		}
}
