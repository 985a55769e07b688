/*
 * Reports whether the device has a network using Bluetooth, Wi-Fi or cellular transport, either on
 * demand or as a stream of true/false values. isConnected reads the active network's capabilities
 * directly, while the stream comes from a system callback for those same transports. The shared
 * flow keeps one callback registration for all collectors, and only while at least one collects.
 */
package com.dradatro.android.util.connectivity

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

class ConnectionStateMonitor(
    application: Application,
    private val scope: CoroutineScope = GlobalScope
) : ConnectivityReceiver {

    private val context = application.applicationContext

    private val networkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Yields false when there is no active network or its capabilities are null; an Ethernet-only
     * network also yields false.
     */
    override fun isConnected(): Boolean =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) || hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            )
        } ?: false

    private val connectivityFlow = callbackFlow {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // trySend does not suspend, so the system callback can call it; a failed send is
                // dropped.
                trySend(true)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                trySend(false)
            }
        }
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)

        // Suspends until collection stops, then unregisters so the callback does not outlive the
        // flow.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    /**
     * New collectors get no replayed value and wait for the next callback event.
     */
    override val sharedConnectivityFlow: Flow<Boolean> by lazy {
        connectivityFlow.shareIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed()
        )
    }
}
