package com.dradatro.android.partneraccounts.core.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Lets callers supply dispatchers instead of using Dispatchers.Main and IO directly.
 */
interface CoroutineDispatchers {

    /**
     * Dispatcher that can/should be used for Dispatcher.Main to update the UI
     */
    val mainDispatcher: MainCoroutineDispatcher

    /**
     * Dispatcher that can/should be used for doing background work.
     */
    val ioDispatcher: CoroutineDispatcher
}
