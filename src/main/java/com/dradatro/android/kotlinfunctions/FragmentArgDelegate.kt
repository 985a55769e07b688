/*
 * Property delegate that writes each value into the fragment's arguments Bundle under the
 * property's name and reads it back from there, caching it after the first non-null read.
 */
package com.dradatro.android.kotlinfunctions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that stores its value in the arguments of the fragment.
 */
class FragmentArgDelegate<T> : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        putArgument(thisRef, property, value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A null cache, from a missing key or a stored null, makes every read consult the
        // arguments again; with no arguments the read throws IllegalStateException.
        if (value == null) {
            value = checkNotNull(thisRef.arguments) { "Cannot read property ${property.name} if no arguments are present" }[property.name] as T
        }
        return value as T
    }

    private fun putArgument(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Arguments are created on the first write so that requireArguments below cannot throw.
        if (thisRef.arguments == null) thisRef.arguments = Bundle()
        this.value = value
        thisRef.requireArguments().putAll(bundleOf(property.name to value))
    }
}
