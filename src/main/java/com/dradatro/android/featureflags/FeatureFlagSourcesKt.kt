@file:JvmName("FeatureFlagSourcesKt")

package com.dradatro.android.featureflags

import io.reactivex.Observable

/**
 * The name starts as null. provideDelegate sets it when the flag is used with `by`.
 */
fun <T: Any> Observable<T>.createFeatureFlag(defaultValue: T, clazz: Class<T>): DefaultFeatureFlag<T> = DefaultFeatureFlag(this, defaultValue, clazz, null)

// Same JVM signature as the extension above, so it gets a JVM name of its own.
@JvmName("createFeatureFlagOf")
fun <T : Any> createFeatureFlag(source: Observable<T>, defaultValue: T, clazz: Class<T>): DefaultFeatureFlag<T> =
    source.createFeatureFlag(defaultValue, clazz)

/**
 * The flag's class is the class of its default value.
 */
fun <T : Any> createFeatureFlag(source: Observable<T>, defaultValue: T): DefaultFeatureFlag<T> =
    source.createFeatureFlag(defaultValue, defaultValue.javaClass)
