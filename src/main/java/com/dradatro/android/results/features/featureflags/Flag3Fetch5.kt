package com.dradatro.android.results.features.featureflags

import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue

/**
 * Suspends while reading key remotely as a Boolean, and returns default, which may itself be null,
 * when the read yields null.
 */
suspend fun fetchRemoteFlag(key: String, default: Any?): Any? {
  return fetchRemoteValue(key, Boolean::class.javaObjectType) ?: default
}
