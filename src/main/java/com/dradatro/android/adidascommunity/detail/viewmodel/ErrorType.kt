package com.dradatro.android.adidascommunity.detail.viewmodel

/**
 * Why the event detail could not be shown: no connection, the event was deleted, or any other
 * failure (the screen shows the service-not-available state for it).
 */
enum class ErrorType {
    NO_INTERNET,
    EVENT_DELETED,
    OTHER
}
