/*
 * Thread-safe mutable lazy using double-checked locking on itself. Reads check the volatile slot
 * without locking, and only an empty slot enters the lock, where it is checked again so that
 * concurrent first reads run the initializer once.
 */
package com.dradatro.android.kotlinfunctions

import kotlin.reflect.KProperty

internal class SynchronizedMutableLazy<T>(initializer: () -> T) : BaseMutableLazy<T>() {
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE
    private val lock: Any = this

    /**
     * Writing under the same lock makes a set wait for an initializer that is already running and
     * then win. A set before the first read means the initializer never runs.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = synchronized(lock) {
        this._value = value
    }

    override val value: @UnsafeVariance T
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping the initializer releases whatever its lambda captured.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun getRawValue(): Any? = _value
}
