/*
 * Turns an untyped map into LatteActionData through a Moshi instance built once with the
 * LatteMoshi adapters.
 */
package com.lorvidex.latte.actions

import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.json.LatteMoshi
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

internal object ActionParser {

    internal val moshi: Moshi = Moshi
        .Builder()
        .also(LatteMoshi::installAdapters)
        .build()

    /**
     * Invalid action data is logged together with the map and yields null; exceptions other than
     * JsonDataException still propagate.
     */
    fun parse(actionMap: Map<*, *>): LatteActionData? = try {
        val adapter = moshi.adapter(LatteActionData::class.java)
        adapter.fromJsonValue(actionMap)
    } catch (e: JsonDataException) {
        LatteLog.logError("Invalid Action %s", e, actionMap)
        null
    }
}
