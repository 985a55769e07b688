/*
 * Suspends until downloadStates emits a success or error state, then reads the key; an error also
 * ends the wait, so the result can be null.
 */
package com.dradatro.android.remoteconfig.firebase

import com.dradatro.android.remoteconfig.RemoteConfigDownloadState
import com.dradatro.android.remoteconfig.RtRemoteConfig
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

suspend fun <T> awaitLatestRemoteValue(key: String, type: Class<T>): T? {
    RtRemoteConfig.downloadStates
        .filter { it == RemoteConfigDownloadState.DOWNLOAD_SUCCESS || it == RemoteConfigDownloadState.DOWNLOAD_ERROR }
        .first()
    return RtRemoteConfig.getValue(type, key)
}
