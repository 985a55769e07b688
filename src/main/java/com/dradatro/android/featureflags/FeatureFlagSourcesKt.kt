@file:JvmName("FeatureFlagSourcesKt")

package com.dradatro.android.featureflags

import io.reactivex.Observable

/**
 * The name starts as null. provideDelegate sets it when the flag is used with `by`.
 */
fun <T: Any> Observable<T>.createFeatureFlag(defaultValue: T, clazz: Class<T>): DefaultFeatureFlag<T> = DefaultFeatureFlag(this, defaultValue, clazz, null)
