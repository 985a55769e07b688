/*
 * Serializes LatteChildSwitcherModel to and from JSON objects with Moshi. The binding field uses
 * an adapter found under a Binding qualifier with id binding. targetBindings uses a Map<String,
 * String> adapter built from a parameterized type, because a Kotlin class literal cannot carry the
 * key and value types.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LatteChildSwitcherModelJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<LatteChildSwitcherModel>() {
	private val options: JsonReader.Options = JsonReader.Options.of("binding", "targetBindings")

	private val bindingAdapter: JsonAdapter<BindableValue?> =
		moshi.adapter(
			BindableValue::class.java,
			setOf(Binding("binding")),
			"binding",
		)

	private val targetBindingsAdapter: JsonAdapter<Map<String, String>?> =
		moshi.adapter(
			Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
			emptySet(),
			"targetBindings",
		)

	override fun fromJson(reader: JsonReader): LatteChildSwitcherModel {
		reader.beginObject()

		var binding: BindableValue? = null
		var targetBindings: Map<String, String>? = null
		while (reader.hasNext()) {
			// 0 and 1 match the order of names in options. Other keys are skipped along with their
			// values, and a missing key leaves its field null.
			when (reader.selectName(options)) {
				0 -> binding = bindingAdapter.fromJson(reader)
				1 -> targetBindings = targetBindingsAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return LatteChildSwitcherModel(binding, targetBindings)
	}

	override fun toJson(
		writer: JsonWriter,
		value: LatteChildSwitcherModel?,
	) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Both keys are written on every call, even when a field is null, which leaves null output
		// to the delegate adapters.
		writer.beginObject()
		writer.name("binding")
		bindingAdapter.toJson(writer, value.binding)
		writer.name("targetBindings")
		targetBindingsAdapter.toJson(writer, value.targetBindings)
		writer.endObject()
	}

	override fun toString(): String =
		buildString(capacity = 45) {
			append("GeneratedJsonAdapter(LatteChildSwitcherModel)")
		}
}
