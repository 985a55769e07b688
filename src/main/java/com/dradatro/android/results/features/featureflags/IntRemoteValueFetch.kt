package com.dradatro.android.results.features.featureflags

import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue

// Fetches the remote Int value, falling back to the given default when none is set
internal suspend fun fetchIntWithDefault(parameter: String, defaultValue: Int): Int =
    fetchRemoteValue(parameter, Int::class.javaObjectType) ?: defaultValue
