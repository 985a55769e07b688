/*
 * Holds page size, maximum size and coroutine dispatcher for lists. The Builder's mutable fields
 * default to 20, 1000 and Dispatchers.IO, and build() copies their current values.
 */
package com.dradatro.android.pagination

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Configures paginated lists behaviour.
 */
class Configuration(
    val pageSize: Int,
    val maxSize: Int,
    val dispatcher: CoroutineDispatcher
) {

    class Builder {

        var pageSize = 20
        var maxSize = 1000
        var dispatcher: CoroutineDispatcher = Dispatchers.IO

        fun build() = Configuration(pageSize, maxSize, dispatcher)
    }
}
