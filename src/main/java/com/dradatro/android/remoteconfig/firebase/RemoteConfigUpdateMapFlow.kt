/*
 * Chains the filter flow with the map collector, so each finished download emits the current value
 * of the login background URL key.
 */
package com.dradatro.android.remoteconfig.firebase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RemoteConfigUpdateMapFlow(private val source: RemoteConfigUpdateFilterFlow) :
    Flow<@kotlin.jvm.JvmSuppressWildcards Any> {

    private val backgroundUrlKey = "login_background_url"
    /**
     * The empty string makes the lookup String-typed and is emitted after an error or a missing
     * value.
     */
    private val defaultValue: Any = ""

    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(
            RemoteConfigUpdateMapCollector(
                collector,
                backgroundUrlKey,
                defaultValue
            )
        )
    }
}
