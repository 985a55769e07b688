package com.dradatro.android.events.exceptions

/**
 * Reported instead of a request when the device has no internet connection.
 */
class NoInternetConnectionException : Exception()
