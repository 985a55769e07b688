package com.dradatro.android.partneraccounts.core.coroutines

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.scheduling.DefaultIoScheduler

/**
 * ioDispatcher must be the DefaultIoScheduler type itself, not just any CoroutineDispatcher.
 */
interface CoroutineDispatchers {

    /**
     * Dispatcher that can/should be used for Dispatcher.Main to update the UI
     */
    val mainDispatcher: MainCoroutineDispatcher

    /**
     * Dispatcher that can/should be used for doing background work.
     */
    val ioDispatcher: DefaultIoScheduler
}
