/*
 * Screen states for the connections list: loading, no connection, error, a typed empty state, or
 * loaded items with their overall count.
 */
package com.dradatro.android.followers.connections.data

sealed class ConnectionManagementState {
    object Loading: ConnectionManagementState()
    object NoConnection: ConnectionManagementState()
    object Error: ConnectionManagementState()
    data class NoSocialUsers(val emptyStateType: EmptyStateType): ConnectionManagementState()
    data class Success(val listItems: List<ListItem>, val overallCount: Int): ConnectionManagementState()
}
