/*
 * Wraps the data source's logged-in state as a read-only Boolean property, so both the current
 * value and the flow come straight from that state.
 */
package com.dradatro.android.user2.accessor

import com.dradatro.android.user2.datasource.UserLocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Exposes the logged-in state of [dataSource] as a [UserProperty].
 */
class UserLoggedInProperty(
    private val dataSource: UserLocalDataSource
) : UserProperty<Boolean> {
    override val flow: Flow<Boolean>
        get() = dataSource.loggedInState
    override fun invoke(): Boolean = dataSource.loggedInState.value
}
