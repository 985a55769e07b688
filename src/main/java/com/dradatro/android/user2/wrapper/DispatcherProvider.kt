/*
 * Gives callers the dispatcher for I/O work through an injectable interface instead of a fixed
 * one.
 */
package com.dradatro.android.user2.wrapper

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val ioDispatcher: CoroutineDispatcher
}
