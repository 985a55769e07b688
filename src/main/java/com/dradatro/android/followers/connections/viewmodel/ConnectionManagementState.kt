/*
 * Lists the connection-management screen states: Loading, NoSocialUsers, Error and NoConnection
 * carry nothing, while Loaded and DataUpdated each carry nullable ConnectionManagementStateData
 * for rendering.
 */
package com.dradatro.android.followers.connections.viewmodel

/**
 * Sealed class representing the different connection management states.
 */
sealed class ConnectionManagementState {
	object Loading : ConnectionManagementState()
	data class Loaded(val data: ConnectionManagementStateData?) : ConnectionManagementState()
	data class DataUpdated(val data: ConnectionManagementStateData?) : ConnectionManagementState()
	object NoSocialUsers : ConnectionManagementState()
	object Error : ConnectionManagementState()
	object NoConnection : ConnectionManagementState()
}
