package com.dradatro.android.util.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import com.dradatro.android.util.NetworkUtil

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Using this class will allow you to check for network connections.
 * Furthermore you can also subscribe to updates responding when the network connectivity changes.
 *
 * @see ConnectivityInteractor
 */
class ConnectivityInteractorImpl(private val context: Context) : ConnectivityInteractor {

    /**
     * A BehaviorSubject replays its latest value to new subscribers, but it holds nothing until
     * the first connectivity broadcast arrives after register().
     */
    private val connectivitySubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                // The value is re-read from NetworkUtil, not taken from the intent's extras.
                connectivitySubject.onNext(NetworkUtil.isNetworkAvailable(context))
            }
        }
    }

    /**
     * OnUpdate events will be posted to this observable when the network status changes.
     *
     * @return an [Observable] connected to a [BroadcastReceiver]
     * for monitoring the connectivity status.
     */
    override fun connectivityChange(): Observable<Boolean> = connectivitySubject

    /**
     * Check if an internet connection is available or not.
     *
     * @return true when an internet connection is active, false otherwise.
     */
    override fun isInternetConnectionAvailable() = NetworkUtil.isNetworkAvailable(context)

    /**
     * Registers a [BroadcastReceiver] for monitoring network connectivity changes.
     *
     * @see connectivityChange
     */
    override fun register() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registering on the application context keeps the receiver independent of whichever
        // context was passed in; unregister() must use the same context.
        context.applicationContext.registerReceiver(connectivityReceiver, filter)
    }

    /**
     * Unregisters the [BroadcastReceiver] for monitoring network connectivity changes.
     *
     * @see connectivityChange
     */
    override fun unregister() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so calling this twice or before register() is caught here and does nothing.
        try {
            context.applicationContext.unregisterReceiver(connectivityReceiver)
        } catch (e: IllegalArgumentException) {
            e.message
        }
    }
}
