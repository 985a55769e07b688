/*
 * Converts one OfferCondition to and from JSON text with the injected Gson, so the whole object
 * fits in a single text column.
 */
package com.dradatro.android.creatorsclub.database.adapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradatro.android.creatorsclub.network.data.offers.OfferCondition
import com.squareup.sqldelight.ColumnAdapter

internal class OfferConditionSqldelightAdapter(private val gson: Gson) : ColumnAdapter<OfferCondition, String> {

    /**
     * Built once per adapter and shared by decode and encode, so both directions use the same
     * type.
     */
    private val type = object : TypeToken<OfferCondition>(){}.type

    override fun decode(databaseValue: String): OfferCondition {
        // Malformed JSON makes Gson throw here instead of returning a partial object.
        return gson.fromJson(databaseValue, type)
    }

    override fun encode(value: OfferCondition): String {
        return gson.toJson(value, type)
    }
}
