/*
 * Converts a list of workout links to and from a JSON string so SQLDelight can keep it in one text
 * column. It uses the Gson instance from the service locator and one fixed list type for both
 * directions.
 */
package com.dradatro.android.results.features.personalizedworkoutlist.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workoutlist.domain.WorkoutLink
import com.squareup.sqldelight.ColumnAdapter

@Instrumented
class WorkoutLinksSqlAdapter : ColumnAdapter<List<WorkoutLink>, String> {
    private val gson: Gson = Locator.instance.gson
    /**
     * The token keeps the generic element type. Without it, decode could not build WorkoutLink
     * objects.
     */
    private val type = object : TypeToken<List<WorkoutLink>>() {}.type

    override fun decode(databaseValue: String): List<WorkoutLink> {
        return gson.fromJson(databaseValue, type)
    }

    override fun encode(value: List<WorkoutLink>): String {
        return gson.toJson(value, type)
    }
}
