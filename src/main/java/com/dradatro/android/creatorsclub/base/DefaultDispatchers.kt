/*
 * Maps the dispatcher abstraction onto the kotlinx.coroutines Dispatchers.Main and Dispatchers.IO;
 * BaseViewModel uses it when no other set is passed in.
 */
package com.dradatro.android.creatorsclub.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

internal class DefaultDispatchers : CoroutineDispatchers {
    override val mainDispatcher: MainCoroutineDispatcher
        get() = Dispatchers.Main
    override val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO
}
