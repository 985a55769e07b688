/*
 * Returns the stored value for key; only on null does it fetch and read again, which may still
 * give null.
 */
package com.dradatro.android.remoteconfig.firebase

import com.dradatro.android.remoteconfig.RtRemoteConfig

suspend fun <T> fetchRemoteValue(key: String, type: Class<T>): T? {
    return RtRemoteConfig.getValue(type, key) ?: run {
        RtRemoteConfig.fetch(false)
        RtRemoteConfig.getValue(type, key)
    }
}
