package com.dradatro.android.remoteconfig.firebase

import com.dradatro.android.remoteconfig.RtRemoteConfig

suspend fun <T> remoteConfigRemoteValue(key: String, type: Class<T>): T? {
    // Only a null read triggers a fetch and one more read.
    return RtRemoteConfig.getValue2(type, key) ?: run {
        RtRemoteConfig.fetch2(false)
        RtRemoteConfig.getValue2(type, key)
    }
}
