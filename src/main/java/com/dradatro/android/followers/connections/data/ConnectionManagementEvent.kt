/*
 * One-off actions for the connections screen: opening a profile with its source, scrolling to top,
 * sharing, discovery and hiding loading.
 */
package com.dradatro.android.followers.connections.data

sealed class ConnectionManagementEvent {
    data class OpenProfile(val userGuid: String, val uiSource: String):
        ConnectionManagementEvent()
    object ScrollToTop: ConnectionManagementEvent()
    object ShareProfile: ConnectionManagementEvent()
    object OpenConnectionDiscovery: ConnectionManagementEvent()
    object HideLoading: ConnectionManagementEvent()
}
