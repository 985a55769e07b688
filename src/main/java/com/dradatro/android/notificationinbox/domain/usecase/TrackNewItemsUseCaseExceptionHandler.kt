/*
 * Coroutine exception handler registered under whatever key the caller passes in; handleException
 * receives the context and the uncaught exception and takes no action on either.
 */
package com.dradatro.android.notificationinbox.domain.usecase

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class TrackNewItemsUseCaseExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
