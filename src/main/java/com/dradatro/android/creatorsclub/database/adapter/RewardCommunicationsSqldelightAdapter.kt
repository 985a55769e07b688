/*
 * Converts one RewardCommunications object to and from JSON text with the injected Gson, so it is
 * stored in a single text column.
 */
package com.dradatro.android.creatorsclub.database.adapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradatro.android.creatorsclub.network.data.offers.RewardCommunications
import com.squareup.sqldelight.ColumnAdapter

internal class RewardCommunicationsSqldelightAdapter(private val gson: Gson) : ColumnAdapter<RewardCommunications, String> {

    /**
     * Computed once and reused by both directions, so Gson reads and writes the same declared
     * type.
     */
    private val type = object : TypeToken<RewardCommunications>(){}.type

    override fun decode(databaseValue: String): RewardCommunications {
        return gson.fromJson(databaseValue, type)
    }

    override fun encode(value: RewardCommunications): String {
        return gson.toJson(value, type)
    }
}
