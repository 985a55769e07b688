/*
 * Stores a list of coaching cues in one text column as JSON and rebuilds the list on read, using
 * the shared Gson instance from Locator for both directions.
 */
package com.dradatro.android.results.features.exercisev2.db

import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.CoachingCue
import com.squareup.sqldelight.ColumnAdapter
import java.lang.reflect.Type

@Instrumented
internal class CoachingCuesSqldelightAdapter : ColumnAdapter<List<CoachingCue>, String> {
    /**
     * The TypeToken keeps the element type, so Gson builds CoachingCue objects instead of generic
     * maps.
     */
    private val type: Type = object : TypeToken<List<CoachingCue>>() {}.type

    override fun decode(databaseValue: String): List<CoachingCue> {
        return Locator.gson.fromJson(databaseValue, type)
    }

    override fun encode(value: List<CoachingCue>): String {
        return Locator.gson.toJson(value, type)
    }

}
