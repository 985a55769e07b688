/*
 * Result of an inbox load. Success carries a list, Error carries an optional throwable, and Init
 * is a starting state shared through Init.instance.
 */
package com.dradatro.android.notificationinbox.domain.model

import androidx.annotation.Keep

@Keep
sealed class InboxResultState<out T> {
    class Success<out T>(@JvmField val data: List<T>) : InboxResultState<T>()
    class Error(@JvmField val throwable: Throwable? = null) : InboxResultState<Nothing>()
    class Init : InboxResultState<Nothing>() {
        companion object {
            @JvmField
            val instance: Init = Init()
        }
    }
}
