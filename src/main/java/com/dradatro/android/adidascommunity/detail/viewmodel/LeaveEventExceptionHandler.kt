/*
 * Handles uncaught errors from leaving an event: each Exception goes to the view model's
 * leave-error handling, and other Throwables such as Errors are rethrown.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

internal class LeaveEventExceptionHandler(
    private val viewModel: CommunityEventDetailViewModel,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (exception is Exception) {
            // handleException cannot suspend, so a new coroutine does the emitting.
            viewModel.viewModelScope.launch {
                viewModel.handleLeaveEventError(exception)
            }
        } else {
            throw exception
        }
    }
}
