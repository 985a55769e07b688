/*
 * Mutable lazy without locking: the first read of an empty slot runs the initializer and stores
 * its result. setValue simply replaces the slot, so setting before any read skips the initializer
 * entirely.
 */
package com.dradatro.android.kotlinfunctions

import kotlin.reflect.KProperty

internal class UnsafeMutableLazy<T>(initializer: () -> T) : BaseMutableLazy<T>() {
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = UNINITIALIZED_VALUE

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this._value = value
    }

    override val value: @UnsafeVariance T
        get() {
            if (_value === UNINITIALIZED_VALUE) {
                _value = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun getRawValue(): Any? = _value
}
