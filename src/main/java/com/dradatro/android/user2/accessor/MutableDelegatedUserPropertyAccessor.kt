/*
 * Makes a delegated property writable: set forwards each value to onSet, so the caller's functions
 * decide where values are stored.
 */
package com.dradatro.android.user2.accessor

import kotlinx.coroutines.flow.Flow

class MutableDelegatedUserPropertyAccessor<T : Any>(
    onGetValue: () -> T,
    onGetFlow: () -> Flow<T>,
    private val onSet: (T) -> Unit,
    val isDefault: () -> Boolean
) : DelegatedUserPropertyAccessor<T>(onGetValue, onGetFlow), MutableUserProperty<T> {

    override fun set(value: T) {
        onSet(value)
    }

    /**
     * Calls the supplied isDefault function on every check; nothing is cached here.
     */
    override fun isDefaultValue() = isDefault()
}
