/*
 * Suspends until a flag's first value; fails if the stream completes empty.
 */
@file:JvmName("FeatureFlagKt")

package com.dradatro.android.featureflags

import kotlinx.coroutines.rx2.await

suspend fun <T : Any> FeatureFlag<T>.await() = observe().firstOrError().await()
