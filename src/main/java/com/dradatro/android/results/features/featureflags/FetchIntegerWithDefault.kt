package com.dradatro.android.results.features.featureflags

import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue

/**
 * Fetches an integer value from remote config with fallback to a default value when the fetch
 * returns null.
 */
suspend fun fetchIntegerWithDefault(key: String, defaultValue: Int): Int =
        fetchRemoteValue(key, Int::class.javaObjectType) ?: defaultValue
