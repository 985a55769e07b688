/*
 * Passes only the two terminal download states, success and error, on to a wrapped collector and
 * silently drops every other state.
 */
package com.dradatro.android.remoteconfig.firebase

import com.dradatro.android.remoteconfig.RemoteConfigDownloadState
import kotlinx.coroutines.flow.FlowCollector

internal class RemoteConfigUpdateFilterCollector(private val downstream: FlowCollector<RemoteConfigDownloadState>) :
    FlowCollector<RemoteConfigDownloadState> {

    override suspend fun emit(value: RemoteConfigDownloadState) {
        when (value) {
            // Success and error both go through unchanged, so downstream sees when a download
            // ended, whichever way.
            RemoteConfigDownloadState.DOWNLOAD_SUCCESS,
            RemoteConfigDownloadState.DOWNLOAD_ERROR -> downstream.emit(value)
            else -> {
            }
        }
    }
}
