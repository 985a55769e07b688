/*
 * Returns the first matching element with its index, or -1 with null.
 */
package com.dradatro.android.socialinteractions.util

internal fun <T> List<T>.findFirstWithIndex(predicate: (T) -> Boolean): WithIndex<T?> {
    val index = indexOfFirst(predicate)
    return WithIndex(index, if (index >= 0) this[index] else null)
}
