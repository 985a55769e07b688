/*
 * Saves a list of TargetPlatforms as JSON text and reads it back through the Gson held by
 * PartnerAccountServiceLocator, which must be ready before any row is read or written.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.db.adapter

import com.google.gson.reflect.TypeToken
import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms
import com.squareup.sqldelight.ColumnAdapter
import java.lang.reflect.Type

internal class ListOfTargetPlatformsDBAdapter : ColumnAdapter<List<TargetPlatforms>, String> {

    /**
     * Gson needs this to know that the list holds TargetPlatforms.
     */
    private val type: Type = object : TypeToken<List<TargetPlatforms>>() {}.type

    override fun decode(databaseValue: String): List<TargetPlatforms> =
        PartnerAccountServiceLocator
            .instance.gson
            .fromJson(databaseValue, type)

    override fun encode(value: List<TargetPlatforms>): String =
        PartnerAccountServiceLocator
            .instance.gson
            .toJson(value, type)
}
