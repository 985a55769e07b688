/*
 * Suspends while fetching an Int flag for key, returning default when the result is null.
 */
package com.dradatro.android.results.features.featureflags

import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue

suspend fun fetch2(key: String, default: Int): Int = fetchRemoteValue(key, Int::class.javaObjectType) ?: default
