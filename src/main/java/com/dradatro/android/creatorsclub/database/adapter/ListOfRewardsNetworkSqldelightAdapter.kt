/*
 * Turns a list of RewardsNetwork objects into JSON text with the injected Gson for one column, and
 * parses that text back on read.
 */
package com.dradatro.android.creatorsclub.database.adapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradatro.android.creatorsclub.network.data.offers.RewardsNetwork
import com.squareup.sqldelight.ColumnAdapter

internal class ListOfRewardsNetworkSqldelightAdapter(private val gson: Gson) : ColumnAdapter<List<RewardsNetwork>, String> {

    /**
     * The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
     * builds RewardsNetwork items instead of generic maps.
     */
    private val type = object : TypeToken<List<RewardsNetwork>>(){}.type

    override fun decode(databaseValue: String): List<RewardsNetwork> {
        return gson.fromJson(databaseValue, type)
    }

    override fun encode(value: List<RewardsNetwork>): String {
        return gson.toJson(value, type)
    }
}
