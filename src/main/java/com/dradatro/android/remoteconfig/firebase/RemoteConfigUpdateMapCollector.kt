/*
 * Turns each download state into a remote config value for one key, falling back to a fixed
 * default. It re-emits one value for every incoming state.
 */
package com.dradatro.android.remoteconfig.firebase

import com.dradatro.android.remoteconfig.RemoteConfigDownloadState
import com.dradatro.android.remoteconfig.RtRemoteConfig
import kotlinx.coroutines.flow.FlowCollector

internal class RemoteConfigUpdateMapCollector(private val downstream: FlowCollector<Any>,
                                              private val backgroundUrlKey: String,
                                              private val defaultValue: Any) :
    FlowCollector<RemoteConfigDownloadState> {

    override suspend fun emit(value: RemoteConfigDownloadState) {
        val remoteValue =
            if (value == RemoteConfigDownloadState.DOWNLOAD_SUCCESS) {
                // The runtime class of the default sets the requested type; a String default asks
                // for a String value.
                RtRemoteConfig.getValue(
                    defaultValue.javaClass,
                    backgroundUrlKey
                )
            } else {
                // Any state other than success gives null here, so the elvis operator emits the
                // default. A null lookup result also falls back to the default.
                null
            } ?: defaultValue

        downstream.emit(remoteValue)
    }
}
