/*
 * Base for flags: value and getOrDefault fall back to the constructor's default whenever getOrNull
 * returns null.
 */
package com.dradatro.android.featureflags

import io.reactivex.Observable
import kotlin.properties.ReadOnlyProperty

abstract class FeatureFlag<T : Any>(private val defaultValue: T) : ReadOnlyProperty<Any, FeatureFlag<T>> {
    fun getOrDefault(): T = getOrNull() ?: defaultValue
    val value: T get() = getOrDefault()
    abstract fun observe(): Observable<T>
    abstract fun getOrNull(): T?
}
