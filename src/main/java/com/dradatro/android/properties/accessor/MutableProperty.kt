/*
 * Extends a read-only property with a write that replaces its value.
 */
package com.dradatro.android.properties.accessor

interface MutableProperty<T : Any> : Property<T> {
    fun write(value: T)
}
