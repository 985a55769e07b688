/*
 * Immutable pair of a list index and the element found there.
 */
package com.dradatro.android.socialinteractions.util

internal data class WithIndex<T>(val index: Int, val element: T)
