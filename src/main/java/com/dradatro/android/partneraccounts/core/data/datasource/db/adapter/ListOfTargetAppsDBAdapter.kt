/*
 * Converts a list of TargetApps in a text column to and from JSON with the service locator's
 * shared Gson instance.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.db.adapter

import com.google.gson.reflect.TypeToken
import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.squareup.sqldelight.ColumnAdapter
import java.lang.reflect.Type

internal class ListOfTargetAppsDBAdapter : ColumnAdapter<List<TargetApps>, String> {

    /**
     * The TypeToken keeps the generic element type, so decoding yields TargetApps objects rather
     * than untyped maps.
     */
    private val type: Type = object : TypeToken<List<TargetApps>>() {}.type

    override fun decode(databaseValue: String): List<TargetApps> =
        PartnerAccountServiceLocator
            .instance.gson
            .fromJson(databaseValue, type)

    override fun encode(value: List<TargetApps>): String =
        PartnerAccountServiceLocator
            .instance.gson
            .toJson(value, type)
}
