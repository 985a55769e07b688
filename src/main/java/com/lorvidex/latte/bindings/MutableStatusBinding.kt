/*
 * Holds one writable loading status and derives the loading and error flows from it, so a single
 * setStatus call updates both streams together.
 */
package com.lorvidex.latte.bindings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

public open class MutableStatusBinding(prefix: String) : StatusBinding(prefix) {

    @JvmField
    public val statusFlow = MutableStateFlow<LoadingStatus>(LoadingStatus.Idle)

    final override val isLoading: Flow<Boolean>
        get() = statusFlow.map { it is LoadingStatus.Progress }
    final override val errorText: Flow<String?>
        get() = statusFlow.map { (it as? LoadingStatus.Error)?.message }

    public fun setStatus(value: LoadingStatus) {
        // MutableStateFlow emits nothing when the new status equals the current one.
        statusFlow.value = value
    }
}
