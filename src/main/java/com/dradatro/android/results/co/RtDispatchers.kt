package com.dradatro.android.results.co

import kotlinx.coroutines.Dispatchers

/**
 * These are aliases for the kotlinx Dispatchers, so callers share one set.
 */
object RtDispatchers {
    val main = Dispatchers.Main
    val io = Dispatchers.IO
    val IO = Dispatchers.IO
    val defaultDispatcher = Dispatchers.Default

    /** Work off the main thread (database, network, tracking). */
    val background = Dispatchers.IO
}
