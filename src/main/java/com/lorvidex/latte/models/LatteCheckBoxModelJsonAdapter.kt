/*
 * Maps LatteCheckBoxModel to and from JSON with Moshi. Each of the two bindable fields gets an
 * adapter looked up with a Binding qualifier whose id equals the field's key. Moshi must therefore
 * hold adapters for those qualified BindableValue types when this adapter is built. The default
 * flag uses a boxed Boolean adapter.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LatteCheckBoxModelJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<LatteCheckBoxModel>() {
	private val options: JsonReader.Options = JsonReader.Options.of("checked", "default", "color")

	private val checkedAdapter: JsonAdapter<BindableValue?> =
		moshi.adapter(
			BindableValue::class.java,
			setOf(Binding("checked")),
			"checked",
		)

	/**
	 * The JSON key and the model property are both named default; inside fromJson the value is
	 * held as defaultValue.
	 */
	private val defaultValueAdapter: JsonAdapter<Boolean?> =
		moshi.adapter(Boolean::class.javaObjectType, emptySet(), "default")

	private val colorAdapter: JsonAdapter<BindableValue?> =
		moshi.adapter(
			BindableValue::class.java,
			setOf(Binding("color")),
			"color",
		)

	override fun fromJson(reader: JsonReader): LatteCheckBoxModel {
		reader.beginObject()

		var checked: BindableValue? = null
		var defaultValue: Boolean? = null
		var color: BindableValue? = null
		while (reader.hasNext()) {
			// Indexes 0 to 2 follow the key order in options. Unlisted keys are skipped, and
			// absent ones stay null.
			when (reader.selectName(options)) {
				0 -> checked = checkedAdapter.fromJson(reader)
				1 -> defaultValue = defaultValueAdapter.fromJson(reader)
				2 -> color = colorAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return LatteCheckBoxModel(checked, defaultValue, color)
	}

	override fun toJson(
		writer: JsonWriter,
		value: LatteCheckBoxModel?,
	) {
		// A null value is rejected instead of being written as JSON null; wrapping the adapter
		// with nullSafe handles nulls before this point.
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("checked")
		checkedAdapter.toJson(writer, value.checked)
		writer.name("default")
		defaultValueAdapter.toJson(writer, value.default)
		writer.name("color")
		colorAdapter.toJson(writer, value.color)
		writer.endObject()
	}

	override fun toString(): String =
		buildString(capacity = 40) {
			append("GeneratedJsonAdapter(LatteCheckBoxModel)")
		}
}
