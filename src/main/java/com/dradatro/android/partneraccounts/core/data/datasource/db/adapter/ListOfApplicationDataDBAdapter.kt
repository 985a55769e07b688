/*
 * Stores a list of ApplicationData in one text column as JSON, using the Gson instance from
 * PartnerAccountServiceLocator in both directions.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.db.adapter

import com.google.gson.reflect.TypeToken
import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.core.domain.ApplicationData
import com.squareup.sqldelight.ColumnAdapter
import java.lang.reflect.Type

internal class ListOfApplicationDataDBAdapter : ColumnAdapter<List<ApplicationData>, String> {

    /**
     * The TypeToken keeps the list's element type, which Gson needs to rebuild ApplicationData
     * objects instead of generic maps.
     */
    private val type: Type = object : TypeToken<List<ApplicationData>>() {}.type

    override fun decode(databaseValue: String): List<ApplicationData> =
        PartnerAccountServiceLocator
            .instance.gson
            .fromJson(databaseValue, type)

    override fun encode(value: List<ApplicationData>): String =
        PartnerAccountServiceLocator
            .instance.gson
            .toJson(value, type)
}
