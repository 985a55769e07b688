package com.dradatro.android.results.co

import kotlinx.coroutines.Dispatchers

/**
 * These are aliases for the kotlinx Dispatchers, so callers share one set.
 */
object RtDispatchers {
    @JvmField val main = Dispatchers.Main
    val io = Dispatchers.IO
    val IO = Dispatchers.IO
    @JvmField val defaultDispatcher = Dispatchers.Default

    /** Read as a field by the Dagger factory of ThreadingModule. */
    @JvmField val ioDispatcher = Dispatchers.IO

    /** Work off the main thread (database, network, tracking). */
    val background = Dispatchers.IO
}
