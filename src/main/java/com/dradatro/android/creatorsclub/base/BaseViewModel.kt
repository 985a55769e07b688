/*
 * Gives view models one shared stream of user actions of type T and runs its collectors in
 * viewModelScope on the main dispatcher, so they stop when the view model is cleared.
 */
package com.dradatro.android.creatorsclub.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.creatorsclub.util.throttleFirst
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<T : UserAction>(
    val dispatchers: CoroutineDispatchers = DefaultDispatchers()
) : ViewModel() {

    /**
     * The flow has no replay, so actions emitted before a collector starts are lost.
     */
    val actionStream by lazy { MutableSharedFlow<T>() }

    fun actionStream(block: suspend Flow<T>.() -> Unit) {
        viewModelScope.launch(dispatchers.mainDispatcher) {
            block(actionStream)
        }
    }

    fun collectThrottledActions(block: (T) -> Unit) {
        actionStream {
            actionStream.throttleFirst(500.milliseconds).collect { action ->
                block(action)
            }
        }
    }
}
