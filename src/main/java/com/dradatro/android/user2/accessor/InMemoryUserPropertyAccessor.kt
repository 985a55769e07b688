package com.dradatro.android.user2.accessor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory implementation of [MutableUserProperty].
 *
 * @param T the property-value type.
 * @param defaultValue the initial value.
 */
class InMemoryUserPropertyAccessor<T : Any>(defaultValue: T) : MutableUserProperty<T> {
    /**
     * The flow starts at defaultValue, so new collectors get a value immediately.
     */
    private val mutableFlow = MutableStateFlow(defaultValue)
    override val flow: Flow<T>
        get() = mutableFlow.asStateFlow()

    private var value = defaultValue

    override fun invoke(): T = value
    /**
     * Keeps the field and the flow in step. The StateFlow does not re-emit equal values.
     */
    override fun set(value: T) {
        this.value = value
        mutableFlow.value = value
    }
}
