package com.dradatro.android.remoteconfig.firebase

import com.dradatro.android.remoteconfig.RtRemoteConfig

/**
 * Evaluated once, on first access; a null lookup caches defaultValue instead.
 */
fun <T : Any> remoteConfig(defaultValue: T, type: Class<T>, key: String): Lazy<T> = lazy { RtRemoteConfig.getValue2(type, key) ?: defaultValue }
