package com.dradatro.android.util.connectivity

import io.reactivex.Observable

/**
 * Checks for a network connection and reports changes of it while registered.
 *
 * @see ConnectivityInteractorImpl
 */
interface ConnectivityInteractor {

    fun connectivityChange(): Observable<Boolean>

    fun isInternetConnectionAvailable(): Boolean

    fun register()

    fun unregister()
}
