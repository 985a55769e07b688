/*
 * Wraps a shared flow of download states so that each collector receives only success and error.
 * It does this by putting a filtering collector in front of the caller's collector.
 */
package com.dradatro.android.remoteconfig.firebase

import com.dradatro.android.remoteconfig.RemoteConfigDownloadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class RemoteConfigUpdateFilterFlow(impl: MutableSharedFlow<RemoteConfigDownloadState>) : Flow<RemoteConfigDownloadState> {

    private val upstream = impl

    override suspend fun collect(collector: FlowCollector<RemoteConfigDownloadState>) {
        // This suspends for as long as the shared flow is collected, which for a shared flow is
        // usually until the collecting coroutine is cancelled.
        upstream.collect(RemoteConfigUpdateFilterCollector(collector))
    }
}
