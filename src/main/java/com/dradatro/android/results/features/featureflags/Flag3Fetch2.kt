package com.dradatro.android.results.features.featureflags

import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue

/**
 * Suspends while reading key remotely as an Int, and returns default when the read yields null.
 */
suspend fun fetchRemoteIndex(key: String, default: Int): Int {
  return fetchRemoteValue(key, Int::class.javaObjectType) ?: default
}
