/*
 * Maps the CoroutineDispatchers abstraction onto the standard kotlinx Dispatchers, and each getter
 * returns the shared dispatcher on every access instead of keeping its own copy.
 */
package com.dradatro.android.creatorsclub.database

import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class DefaultCoroutineDispatchers : CoroutineDispatchers {
    override val main: CoroutineDispatcher
        get() = Dispatchers.Main
    override val io: CoroutineDispatcher
        get() = Dispatchers.IO
    override val unconfined: CoroutineDispatcher
        get() = Dispatchers.Unconfined
}
