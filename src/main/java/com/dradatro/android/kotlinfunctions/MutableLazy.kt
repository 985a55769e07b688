package com.dradatro.android.kotlinfunctions

import java.io.Serializable
import kotlin.Lazy
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A combination of a [ReadWriteProperty] and [Lazy].
 * The difference to a [Lazy] is that its value can be overwritten after initialization, even before it was initialized.
 *
 * This property delegate is mutable, which means you can hand over you own value via the setter.
 * @param[T] the type of the value of the setter and the getter function
 */
interface MutableLazy<out T> : ReadWriteProperty<Any?, @UnsafeVariance T>, Lazy<T>, Serializable {
    /**
     * As a member, this takes precedence over the getValue extension on Lazy when the object is
     * used as a delegate.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T
}
