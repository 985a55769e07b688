package com.dradatro.android.user2.accessor

import kotlinx.coroutines.flow.Flow

/**
 * Read access to one user property: its current value through [invoke], and its changes through
 * [flow] (or [asFlow]). An implementation provides one of the two flow members.
 */
interface UserProperty<T> {
    operator fun invoke(): T

    val flow: Flow<T>
        get() = asFlow()

    fun asFlow(): Flow<T> = flow

    /**
     * True while the value is not persisted, so [invoke] returns the default.
     */
    fun isDefaultValue(): Boolean = false
}
