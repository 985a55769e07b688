package com.lorvidex.latte.util

import com.lorvidex.latte.additions.storage.StorageRepository
import com.lorvidex.latte.config.LatteConfiguration
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

/*
 * A dispatcher that has all Latte operations running in one separate thread.
 */
internal val dispatcher = Executors.newSingleThreadExecutor(
    Factory()
).asCoroutineDispatcher()

/*
 * Looks up whether the caller runs on a Latte thread; the result is not enforced
 */
internal fun ensureLatteThread() {
    val storageRepository: StorageRepository = LatteConfiguration.storageRepository
    // Only threads made by Factory are LatteThread.
    val isLatteThread = Thread.currentThread() is LatteThread
}
