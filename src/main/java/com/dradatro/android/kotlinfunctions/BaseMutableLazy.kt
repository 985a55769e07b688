/*
 * Shared base for the mutable lazies: delegated reads return value, and isInitialized compares the
 * subclass's raw slot by identity with the UNINITIALIZED_VALUE marker.
 */
package com.dradatro.android.kotlinfunctions

import kotlin.reflect.KProperty

internal abstract class BaseMutableLazy<T> : MutableLazy<T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun isInitialized(): Boolean = getRawValue() !== UNINITIALIZED_VALUE
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    abstract fun getRawValue(): Any?
}
