/*
 * Routes user actions through a shared flow: views emit into actionStream, and subclasses consume
 * it through launchActionCollector. Subclasses can use collectThrottledActions instead to ignore
 * repeats within 500 ms. Collectors run in viewModelScope on the main dispatcher, so they are
 * cancelled when the ViewModel is cleared.
 */
package com.dradatro.android.partneraccounts.presentation.features.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradatro.android.partneraccounts.core.coroutines.CoroutineDispatchers

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<UA: UserAction>(
    val dispatchers: CoroutineDispatchers = object : CoroutineDispatchers {
        override val mainDispatcher: MainCoroutineDispatcher get() = Dispatchers.Main
        override val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO
    }
) : ViewModel() {
    // Has no replay and no extra buffer. Actions emitted while nothing collects are dropped, and
    // emit suspends until every active collector has received the action.
    val actionStream: MutableSharedFlow<UA> by lazy { MutableSharedFlow<UA>() }

    fun launchActionCollector(collector: suspend (Flow<UA>) -> Unit) {
        viewModelScope.launch(dispatchers.mainDispatcher) {
            collector(actionStream)
        }
    }

    fun collectThrottledActions(collector: (UA) -> Unit) {
        launchActionCollector {
            it
                .throttleFirst(500.milliseconds)
                .collect { action -> collector(action) }
        }
    }
}
