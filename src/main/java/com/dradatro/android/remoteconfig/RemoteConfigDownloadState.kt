/*
 * Lists the download states that RtRemoteConfig emits and fetch returns.
 */
package com.dradatro.android.remoteconfig

enum class RemoteConfigDownloadState {
    INITIAL, DOWNLOADING, DOWNLOAD_SUCCESS, DOWNLOAD_ERROR
}
