/*
 * Answers whether the device is online. It asks a ConnectivityReceiver created at construction on
 * GlobalScope, so the receiver is not bound to any screen's lifecycle. Each call reads isConnected
 * on the IO dispatcher.
 */
package com.dradatro.android.login.sso.adidas.usecase

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

internal class HasNetworkConnectivityUseCase {

    private val connectionMonitor: ConnectivityReceiver =
        ConnectivityReceiver.create(RtApplication.getInstance(), GlobalScope)
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun hasNetworkConnectivity(): Boolean = withContext(dispatcher) {
        connectionMonitor.isConnected()
    }
}
