package com.dradatro.android.util.connectivity

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow

/**
 * Tells whether the device is online and reports changes. The app shares one
 * [ConnectionStateMonitor], created on first use; the factory names below are the forms in which
 * callers ask for it.
 */
interface ConnectivityReceiver {

    fun isConnected(): Boolean

    /**
     * Emits true when a network becomes available and false when one is lost.
     */
    val sharedConnectivityFlow: Flow<Boolean>

    companion object {
        @Volatile
        private var monitor: ConnectionStateMonitor? = null

        @JvmStatic
        @JvmOverloads
        fun getInstance(context: Context?, scope: CoroutineScope = GlobalScope): ConnectionStateMonitor =
            monitor ?: synchronized(this) {
                monitor ?: ConnectionStateMonitor(context!!.applicationContext as Application, scope).also { monitor = it }
            }

        @JvmStatic
        @JvmOverloads
        fun create(context: Context, scope: CoroutineScope = GlobalScope) = getInstance(context, scope)

        @JvmStatic
        @JvmOverloads
        fun getConnectionStateMonitor(context: Context, scope: CoroutineScope = GlobalScope) = getInstance(context, scope)

        @JvmStatic
        @JvmOverloads
        fun createConnectionStateMonitor(context: Context, scope: CoroutineScope = GlobalScope) = getInstance(context, scope)

        @JvmStatic
        @JvmOverloads
        fun createMonitor(context: Context, scope: CoroutineScope = GlobalScope) = getInstance(context, scope)

        @JvmStatic
        @JvmOverloads
        fun getMonitor(context: Context, scope: CoroutineScope = GlobalScope) = getInstance(context, scope)

        @JvmStatic
        @JvmOverloads
        fun monitor(context: Context, scope: CoroutineScope = GlobalScope) = getInstance(context, scope)

        @JvmStatic
        @JvmOverloads
        fun connectionStateMonitor(context: Context, scope: CoroutineScope = GlobalScope) = getInstance(context, scope)

        @JvmStatic
        @JvmOverloads
        fun connectivity(context: Context, scope: CoroutineScope = GlobalScope) = getInstance(context, scope)

        @JvmStatic
        @JvmOverloads
        fun from(context: Context, scope: CoroutineScope = GlobalScope) = getInstance(context, scope)

        @JvmStatic
        @JvmOverloads
        fun getBus(context: Context, scope: CoroutineScope = GlobalScope) = getInstance(context, scope)
    }
}
