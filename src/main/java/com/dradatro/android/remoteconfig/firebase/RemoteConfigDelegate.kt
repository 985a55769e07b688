/*
 * Gives lazy remote-config values: the first read looks up the key and caches the result, or the
 * default when the lookup returns null.
 */
package com.dradatro.android.remoteconfig.firebase

import com.dradatro.android.remoteconfig.RtRemoteConfig

fun <T : Any> remoteConfig(defaultValue: T, type: Class<T>, key: String): Lazy<T> = lazy { RtRemoteConfig.getValue(type, key) ?: defaultValue }

/**
 * javaObjectType passes the boxed class, so Int becomes java.lang.Integer.
 */
inline fun <reified T : Any> remoteConfig(default: T, key: String): Lazy<T> = remoteConfig(default, T::class.javaObjectType, key)
