/*
 * Moshi adapter that maps LatteTrainingPlanDataAction to and from a JSON object holding one
 * "plan_data" string. Reading skips unknown keys and requires a non-null plan_data. Writing always
 * emits that key.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

// Moshi
internal class LatteTrainingPlanDataActionJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<LatteTrainingPlanDataAction>() {
	/**
	 * selectName returns 0 for "plan_data" and -1 for any other name.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"plan_data"
	)

	public override fun toString(): String = buildString(49) {
		append("GeneratedJsonAdapter(")
		append("LatteTrainingPlanDataAction")
		append(')')
	}

	private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
		String::class.java,
		emptySet<Annotation>(),
		"planData"
	)

	@Throws(IOException::class)
	public override fun fromJson(reader: JsonReader): LatteTrainingPlanDataAction {
		reader.beginObject()
		var planData: String? = null
		// When "plan_data" appears twice, the last value wins.
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					planData = this.stringAdapter.fromJson(reader)
					// An explicit JSON null fails here with unexpectedNull. It is never left to be
					// treated as absent.
					if (planData == null) {
						throw Util.unexpectedNull(
							"planData",
							"plan_data",
							reader
						)
					}
				}
			}
		}
		reader.endObject()
		// If the key never appeared, the read fails with missingProperty; {} is one example.
		return LatteTrainingPlanDataAction(
			planData = planData ?: throw Util.missingProperty(
			"planData",
			"plan_data",
			reader
	)
		)
	}

	@Throws(IOException::class)
	public override fun toJson(writer: JsonWriter, value_: LatteTrainingPlanDataAction?) {
		// A null action is rejected, so callers that need null support must wrap this adapter with
		// nullSafe().
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("plan_data")
		this.stringAdapter.toJson(writer, value_.planData)
		writer.endObject()
	}
}
