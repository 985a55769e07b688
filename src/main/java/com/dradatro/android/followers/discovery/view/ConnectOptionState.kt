/*
 * Holds whether a connect row is shown and whether it shows progress.
 */
package com.dradatro.android.followers.discovery.view

data class ConnectOptionState(
    val showConnectItem: Boolean,
    val showConnectProgress: Boolean
)
