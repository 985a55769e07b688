/*
 * Observable delegate that ignores assignments equal to the current value and passes each accepted
 * new value, after storing it, to an optional callback.
 */
package com.dradatro.android.ui.components.selectionbox

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ViewProperty<T>(private val onChanged: ((T) -> Unit)?, initialValue: T) :
    ObservableProperty<T>(initialValue) {
    override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean {
        return newValue != oldValue
    }

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        onChanged?.invoke(newValue)
    }
}
