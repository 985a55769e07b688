/*
 * Reads and writes LatteCardCarouselModel JSON objects. The peek value is delegated to whatever
 * YogaValue adapter the given Moshi instance supplies, and the flag goes to a boxed Boolean
 * adapter.
 */
package com.lorvidex.latte.models

import com.facebook.yoga.YogaValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LatteCardCarouselModelJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<LatteCardCarouselModel>() {
	private val options: JsonReader.Options = JsonReader.Options.of("peek", "alignEndsLeftRight")

	private val peekAdapter: JsonAdapter<YogaValue?> =
		moshi.adapter(YogaValue::class.java, emptySet(), "peek")

	/**
	 * javaObjectType requests java.lang.Boolean rather than the primitive boolean, so the adapter
	 * type matches the nullable field.
	 */
	private val alignEndsLeftRightAdapter: JsonAdapter<Boolean?> =
		moshi.adapter(Boolean::class.javaObjectType, emptySet(), "alignEndsLeftRight")

	override fun fromJson(reader: JsonReader): LatteCardCarouselModel {
		reader.beginObject()

		var peek: YogaValue? = null
		var alignEndsLeftRight: Boolean? = null
		while (reader.hasNext()) {
			// Branch numbers follow the key order in options. Unknown keys are skipped, and
			// missing ones leave their field null.
			when (reader.selectName(options)) {
				0 -> peek = peekAdapter.fromJson(reader)
				1 -> alignEndsLeftRight = alignEndsLeftRightAdapter.fromJson(reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return LatteCardCarouselModel(peek, alignEndsLeftRight)
	}

	override fun toJson(
		writer: JsonWriter,
		value: LatteCardCarouselModel?,
	) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("peek")
		peekAdapter.toJson(writer, value.peek)
		writer.name("alignEndsLeftRight")
		alignEndsLeftRightAdapter.toJson(writer, value.alignEndsLeftRight)
		writer.endObject()
	}

	/**
	 * The capacity 44 is the exact length of the returned name: 21 characters for the prefix and
	 * opening parenthesis, 22 for the type name and 1 for the closing parenthesis.
	 */
	override fun toString(): String =
		buildString(capacity = 44) {
			append("GeneratedJsonAdapter(LatteCardCarouselModel)")
		}
}
