/*
 * Converts rounds of exercise sets to and from a JSON text column with the locator's shared Gson,
 * using one reflected type for both directions.
 */
package com.dradatro.android.results.features.workoutv2.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.squareup.sqldelight.ColumnAdapter
import java.lang.reflect.Type

class ListOfRoundsSqldelightAdapter : ColumnAdapter<List<List<ExerciseSet>>, String> {
    private val gson: Gson = Locator.instance.gson
    /**
     * The anonymous TypeToken subclass keeps the nested generic type, which erasure would
     * otherwise hide from Gson.
     */
    val type: Type = object : TypeToken<List<List<ExerciseSet>?>?>() {}.type

    override fun decode(databaseValue: String): List<List<ExerciseSet>> {
        return gson.fromJson(databaseValue, type)
    }

    override fun encode(value: List<List<ExerciseSet>>): String {
        return gson.toJson(value, type)
    }
}
