package com.dradatro.android.user2.accessor

import kotlinx.coroutines.flow.Flow

/**
 * Read-only [UserProperty] whose value and flow are provided by the given functions.
 * Use [MutableDelegatedUserPropertyAccessor] for read-write.
 *
 * @param T the property-value type.
 * @param onGetValue used to provide the value synchronously.
 * @param onGetFlow used to provide a Flow subscription of the value.
 */
open class DelegatedUserPropertyAccessor<T>(
    onGetValue: () -> T,
    onGetFlow: () -> Flow<T>
) : UserProperty<T> {

    /**
     * Calls onGetValue on every invocation, without caching.
     */
    final override operator fun invoke(): T = getValue()

    private val getValue = onGetValue

    private val getFlow = onGetFlow

    /**
     * Calls onGetFlow on each access, so each read may return a different Flow.
     */
    final override val flow: Flow<T>
        get() = getFlow()
}
