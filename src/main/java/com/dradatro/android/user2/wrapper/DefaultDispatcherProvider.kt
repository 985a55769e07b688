/*
 * Supplies the coroutine IO dispatcher. It also exposes Dispatchers.Default, which only callers
 * holding this concrete type can reach.
 */
package com.dradatro.android.user2.wrapper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DefaultDispatcherProvider : DispatcherProvider {
    override val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    val default: CoroutineDispatcher
        get() = Dispatchers.Default
}
